/*
 * Swaps the custom panel and the soft keyboard on each click, pinning the container's current
 * height during the swap and releasing it after a delay.
 */
package app.danmaku.loader;

import android.view.View;

/**
 * 切换面板与软键盘的显示
 */
public class PanelToggleClickListener implements View.OnClickListener {
    public final SoftInputPanelHelper owner;

    public PanelToggleClickListener(SoftInputPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoftInputPanelHelper it = this.owner;
        if (it.panel.isShown()) {
            it.collapseContainer();
            it.hidePanel(true);
            SoftInputPanelHelper.restoreContainer(it);
        } else if (it.getSoftInputHeight() != 0) {
            it.collapseContainer();
            SoftInputPanelHelper.showPanel(it);
            SoftInputPanelHelper.restoreContainer(it);
        } else {
            SoftInputPanelHelper.showPanel(it);
        }
    }
}
