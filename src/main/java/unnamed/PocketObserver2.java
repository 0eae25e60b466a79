/*
 * Watches Resource updates carrying a pocket summary and passes its item list to PocketActivity.
 * Type 0 feeds updateFavoriteAudio and type 1 feeds updateFavoriteVideo. The status is reduced to
 * three codes: success and any status other than loading both push the items, and a missing data
 * payload is passed on as a null list.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.seldatra.ilisten.mine.ui.PocketActivity;

import app.mine.bean.PocketSummary;
import app.repository.Resource;

import java.util.List;

public final class PocketObserver2<T> implements Observer {
    // 0 updates the audio list, 1 the video list
    public final int type;
    /**
     * Cast to PocketActivity only when a non-loading update arrives.
     */
    public final Object activity;
    public PocketObserver2(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
    @Override 
    public final void onChanged(Object o) {
        if (type != 0) {
            if (type != 1) {
                // Any type other than 0 or 1 throws NullPointerException on the first update.
                throw null;
            }
            Resource resource2 = (Resource) o;
            // The list stays null unless the resource carries a PocketSummary, so the activity's
            // update method must accept null.
            List list = null;
            // 0 (data) and 1 (failure: FAILED or ERROR) both push the items; loading leaves the
            // list untouched.
            int ordinal = resource2.status == Resource.ResourceStatus.SUCCESS ? 0 : resource2.status == Resource.ResourceStatus.LOADING ? 2 : 1;
            // For example, a SUCCESS status maps to 0 and a status that is neither SUCCESS nor
            // LOADING maps to 1. Both reach the same call, while LOADING, mapped to 2, matches
            // neither branch.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    PocketActivity pocketActivity = (PocketActivity) activity;
                    // A failure update still passes whatever data came with it, which may be stale
                    // items or none.
                    PocketSummary pocketSummary = (PocketSummary) resource2.data;
                    if (pocketSummary != null) {
                        list = pocketSummary.items;
                    }
                    // The static helper takes the activity as its first argument instead of being
                    // called on it.
                    PocketActivity.updateFavoriteVideo(pocketActivity, list);
                }
            } else {
                PocketActivity pocketActivity2 = (PocketActivity) activity;
                PocketSummary pocketSummary2 = (PocketSummary) resource2.data;
                if (pocketSummary2 != null) {
                    list = pocketSummary2.items;
                }
                PocketActivity.updateFavoriteVideo(pocketActivity2, list);
            }
        } else {
            Resource resource3 = (Resource) o;
            List list = null;
            // Same three-way status mapping as for type 1, applied to the audio list.
            int ordinal = resource3.status == Resource.ResourceStatus.SUCCESS ? 0 : resource3.status == Resource.ResourceStatus.LOADING ? 2 : 1;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    PocketActivity pocketActivity = (PocketActivity) activity;
                    PocketSummary pocketSummary = (PocketSummary) resource3.data;
                    if (pocketSummary != null) {
                        list = pocketSummary.items;
                    }
                    PocketActivity.updateFavoriteAudio(pocketActivity, list);
                }
            } else {
                PocketActivity pocketActivity2 = (PocketActivity) activity;
                PocketSummary pocketSummary2 = (PocketSummary) resource3.data;
                if (pocketSummary2 != null) {
                    list = pocketSummary2.items;
                }
                PocketActivity.updateFavoriteAudio(pocketActivity2, list);
            }
        }
    }
}
