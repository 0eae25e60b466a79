/*
 * Sets up process-wide state before any component starts. The constructor turns on vector drawable
 * compatibility, and attachBaseContext gives each process its own WebView data directory and
 * installs multidex. onCreate then runs the initializers in a fixed order: A, then B, then C only
 * when InitializerRunner.canRunOptional() is true. Trim-memory callbacks go to
 * TrimMemoryDispatcher.
 */
package com.seldatra.android.facade;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.seldatra.android.facade.initializer._A_Initializer;
import com.seldatra.android.facade.initializer._B_Initializer;
import com.seldatra.android.facade.initializer._C_Initializer;
import com.seldatra.android.facade.initializer.InitializerRunner;

import memory.TrimMemoryDispatcher;

public class BaseApp extends Application {
    public BaseApp() {
        //兼容 api 21 的 drawable
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // setDataDirectorySuffix exists only from API 28 and must be called before the process
            // first uses a WebView. Any exception is printed so that startup goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //more dex
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //初始化
        InitializerRunner.run(this, _A_Initializer.class);
        InitializerRunner.run(this, _B_Initializer.class);
        if (InitializerRunner.canRunOptional()) {
            InitializerRunner.run(this, _C_Initializer.class);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // The dispatcher runs before the superclass callback.
        TrimMemoryDispatcher.onTrimMemory(this, level);
        super.onTrimMemory(level);
    }
}
