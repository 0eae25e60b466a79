package app.network.callback;

import android.graphics.Bitmap;

import app.network.request.BaseResultCallback;

/**
 * Receives a downloaded image.
 */
public abstract class BitmapCallback extends BaseResultCallback<Bitmap> {
}
