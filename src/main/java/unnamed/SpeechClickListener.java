/*
 * Handles two taps on SpeechActivity: id 0 closes it, id 1 calls returnResult on it.
 */
package unnamed;

import android.view.View;

import com.seldatra.ilisten.story.ui.SpeechActivity;

public final class SpeechClickListener implements View.OnClickListener {
    /**
     * Picks the action; only 0 and 1 are handled.
     */
    public final int id;
    public final Object outer;

    public SpeechClickListener(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0:
                ((SpeechActivity) this.outer).finish();
                return;
            case 1:
                ((SpeechActivity) this.outer).returnResult();
                return;
            default:
                // Any other id throws a NullPointerException from throw null.
                throw null;
        }
    }
}
