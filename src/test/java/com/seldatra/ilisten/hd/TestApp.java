package com.seldatra.ilisten.hd;

import android.graphics.Bitmap;
import android.os.Environment;
import host.RouteTables;
import java.nio.ByteBuffer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The Robolectric host's Application: Robolectric creates "Test" + the manifest's Application class when the class
 * path has one. It does the host's part before the app's own start runs as on a device: the native graphics set up on
 * the main thread (else the app's threads abort the host at random), the device's free storage, and the route tables
 * that ARouter.init finds on a device by scanning the APK.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        try {
            RouteTables.prepare(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
