/*
 * Handlers join through add and leave through remove under the instance lock. onUpdateEvent runs
 * the dispatch at once when called on the main thread and otherwise posts it there, so on other
 * threads it returns before any handler has run.
 */
package com.evmeria.android.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event dispatcher: handlers added here receive every event posted through
 * onUpdateEvent, on the main thread, in the order they were added.
 */
public class EventService implements IEventDispatcher
{
    private static EventService instance;

    private final List<IEventHandler> handlers = new ArrayList<IEventHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventService getInstance()
    {
        if (instance == null)
        {
            instance = new EventService();
        }
        return instance;
    }

    @Override
    public synchronized boolean add(IEventHandler eventHandler)
    {
        // Null and already-added handlers (by equals) are refused with false, so a handler never
        // gets an event twice.
        if (eventHandler == null || handlers.contains(eventHandler))
        {
            return false;
        }
        return handlers.add(eventHandler);
    }

    @Override
    public synchronized boolean remove(IEventHandler eventHandler)
    {
        return handlers.remove(eventHandler);
    }

    public void onUpdateEvent(final EventArgs args)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            dispatch(args);
        }
        else
        {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    dispatch(args);
                }
            });
        }
    }

    private void dispatch(EventArgs args)
    {
        List<IEventHandler> copy;
        synchronized (this)
        {
            // Handlers run on a snapshot taken under the lock, so one may add or remove handlers
            // during onEvent without upsetting the loop. A handler removed mid-dispatch still gets
            // the current event.
            copy = new ArrayList<IEventHandler>(handlers);
        }
        for (IEventHandler h : copy)
        {
            h.onEvent(this, args);
        }
    }
}
