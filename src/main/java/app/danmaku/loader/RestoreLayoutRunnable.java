/*
 * Calls restoreContainer when run, so the weight reset lands about 200 ms after this runnable's
 * own delay.
 */
package app.danmaku.loader;

public class RestoreLayoutRunnable implements Runnable {
    public final SoftInputPanelHelper owner;

    public RestoreLayoutRunnable(SoftInputPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoftInputPanelHelper.restoreContainer(owner);
    }
}
