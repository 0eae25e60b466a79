/*
 * Observer for PocketActivity that ignores the emitted value and uses the change only as a
 * trigger: kind 0 calls syncPlayRecords, kind 1 calls loadPlayHistory and kind 2 calls
 * loadFavorites.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.seldatra.ilisten.mine.ui.PocketActivity;

public final class PocketObserver<T> implements Observer {

    public final int kind;
    public final Object activity;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Kinds other than 0, 1 and 2 throw a NullPointerException.
                    throw null;
                }
                PocketActivity pocketActivity = (PocketActivity) this.activity;
                pocketActivity.loadFavorites();
                return;
            }
            PocketActivity pocketActivity = (PocketActivity) this.activity;
            pocketActivity.loadPlayHistory();
            return;
        }
        PocketActivity pocketActivity = (PocketActivity) this.activity;
        pocketActivity.syncPlayRecords();
    }

    public PocketObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
