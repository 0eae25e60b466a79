/*
 * Shows the soft keyboard for the helper's edit text; hidePanel posts it so it runs after the
 * focus request.
 */
package app.danmaku.loader;

public class ShowKeyboardRunnable implements Runnable {
    public final SoftInputPanelHelper owner;

    public ShowKeyboardRunnable(SoftInputPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.imm.showSoftInput(this.owner.editText, 0);
    }
}
