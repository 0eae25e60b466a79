package com.seldatra.android.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Receives the result of one image request. The request is started from {@link #context}.
 */
public abstract class RequestCallback<T> {

    public final Context context;

    public RequestCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onReady(T resource);

    /** No-op by default. */
    public void onFailed(Throwable e, Drawable errorDrawable) {
    }
}
