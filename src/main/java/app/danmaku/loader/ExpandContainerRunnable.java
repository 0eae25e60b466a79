/*
 * Sets the container's linear-layout weight back to 1 so it fills the remaining height again;
 * restoreContainer posts it 200 ms late.
 */
package app.danmaku.loader;

import android.widget.LinearLayout;

public class ExpandContainerRunnable implements Runnable {
    public final SoftInputPanelHelper owner;

    public ExpandContainerRunnable(SoftInputPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((LinearLayout.LayoutParams)owner.container.getLayoutParams()).weight = 1.0F;
    }
}
