/*
 * Forwards each emitted list, which may be null, to updateHistoryList on the owning
 * PlayHistoryFragment; ids 0 and 1 behave the same.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.seldatra.ilisten.mine.ui.PlayHistoryFragment;

import java.util.List;

public final class PlayHistoryObserver<T> implements Observer {
    public final int id;
    public final Object outer;

    public PlayHistoryObserver(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.id) {
            case 0:
                // The value must be a List or null, or the cast fails.
                List it2 = (List) it;
                PlayHistoryFragment.access$updateHistoryList((PlayHistoryFragment) this.outer, it2);
                return;
            case 1:
                List it3 = (List) it;
                PlayHistoryFragment.access$updateHistoryList((PlayHistoryFragment) this.outer, it3);
                return;
            default:
                // Any other id throws a NullPointerException from throw null.
                throw null;
        }
    }
}
