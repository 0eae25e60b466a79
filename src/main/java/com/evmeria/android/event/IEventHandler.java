/*
 * Callback given a sender object and EventArgs, returning a boolean.
 */
package com.evmeria.android.event;

public abstract interface IEventHandler
{
    public abstract boolean onEvent(Object paramObject, EventArgs paramEventArgs);
}
