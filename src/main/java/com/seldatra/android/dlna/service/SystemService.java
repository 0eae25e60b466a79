/*
 * Bound Android service hosting a DLNA server: onCreate builds the server and runs it on a cached
 * thread pool, onBind returns an empty LocalBinder, and onDestroy stops the embedded Jetty server
 * unless it is already stopped or stopping.
 */
package com.seldatra.android.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.base.lib.dlna.server.jetty.DlnaServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SystemService extends Service{

    public Binder binder = new LocalBinder();
    
    @Override
    public IBinder onBind(Intent intent) {      
        return binder;
    }  
    
    public DlnaServer server;
    public ExecutorService executor = Executors.newCachedThreadPool();
    
    @Override
    public void onCreate() {
        super.onCreate();        
        server = new DlnaServer();       
        // The server runs as a Runnable on a pool thread, off the main thread.
        executor.execute(server);
    }

    @Override
    public void onDestroy() {        
        // stop the embedded Jetty server if it is still running
        DlnaServer server = this.server;
        // Locks the server so the state check and stop don't interleave with other code
        // synchronizing on it; a failed stop is logged and rethrown, skipping super.onDestroy.
        synchronized (server) {
            if (!server.jettyServer.isStopped() && !server.jettyServer.isStopping()) {
                DlnaServer.log.info("Stopping JettyResourceServer");
                try {
                    server.jettyServer.stop();
                } catch (Exception e) {
                    DlnaServer.log.severe("Couldn't stop Jetty server: " + e);
                    throw new RuntimeException(e);
                }
            }
        }
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
    }
}
