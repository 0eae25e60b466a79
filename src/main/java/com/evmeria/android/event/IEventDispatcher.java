/*
 * Registers and unregisters event handlers, each call returning a success flag.
 */
package com.evmeria.android.event;

public abstract interface IEventDispatcher
{
    public abstract boolean add(IEventHandler eventHandler);

    public abstract boolean remove(IEventHandler eventHandler);
}
