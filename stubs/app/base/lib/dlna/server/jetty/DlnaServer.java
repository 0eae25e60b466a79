/*
 * Stand-in for the DLNA library's media server (an embedded Jetty server that lets renderers fetch
 * local media), which no registry serves: only the members the app calls. It serves nothing; run()
 * marks it started and stop() stopped.
 */
package app.base.lib.dlna.server.jetty;

import java.util.logging.Logger;

public class DlnaServer implements Runnable {
    public static final Logger log = Logger.getLogger("DlnaServer");

    public final Server jettyServer = new Server();

    @Override
    public void run() {
        jettyServer.started = true;
        log.info("DLNA media server stand-in started (serves nothing)");
    }

    public static class Server {
        volatile boolean started;
        volatile boolean stopped;

        public boolean isStopped() {
            return stopped || !started;
        }

        public boolean isStopping() {
            return false;
        }

        public void stop() {
            stopped = true;
        }
    }
}
