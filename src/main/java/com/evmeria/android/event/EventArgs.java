/*
 * Carries one event's type plus a string-keyed map of extra values, and putExtra returns the same
 * object so several extras can be chained.
 */
package com.evmeria.android.event;

import java.util.HashMap;

public class EventArgs
{
    private final HashMap<String, Object> extra;
    private EventTypes type;

    public EventArgs(EventTypes t)
    {
        this.extra = new HashMap();
        this.type = t;
    }

    /**
     * Leaves type null until setType is called.
     */
    public EventArgs()
    {
        this.extra = new HashMap();
    }

    public void setType(EventTypes t)
    {
        this.type = t;
    }

    public Object getExtra(String key)
    {
        return this.extra.get(key);
    }

    public EventArgs putExtra(String key, Object value)
    {
        this.extra.put(key, value);
        return this;
    }

    public EventTypes getType()
    {
        return this.type;
    }
}
