/*
 * Handles taps on the audio search screen. Id 0 shows a random page of the hot keys already
 * loaded, or posts new search parameters when none are loaded; id 1 closes the activity.
 */
package unnamed;

import android.view.View;

import com.seldatra.ilisten.story.ui.SearchAudioActivity;
import com.seldatra.ilisten.story.ui.adapter.HotKeyRecycleAdapter;
import com.seldatra.ilisten.story.viewmodel.SearchAudioVM;

import app.core.feature.base.user.User;
import app.core.feature.base.user.UserManager;
import app.core.feature.story.model.search.HotKey;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SearchClickListener implements View.OnClickListener {
    public final int id;
    public final Object outer;

    public SearchClickListener(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        switch (this.id) {
            case 0: {
                Collection it2 = ((SearchAudioActivity) this.outer).mhotKeys;
                // With null or empty hot keys the view model's searchParams get the user's mode,
                // or 8 without a current user, and a null second entry.
                if (it2 == null || it2.isEmpty()) {
                    SearchAudioVM vm = SearchAudioActivity.access$getSearchAudioVM$p((SearchAudioActivity) this.outer);
                    User user = UserManager.currentUser;
                    Integer mode = user != null ? user.getMode() : 8;
                    vm.searchParams.postValue(new Integer[]{mode, null});
                    return;
                }
                HotKeyRecycleAdapter adapter = SearchAudioActivity.access$getHotKeyAdapter$p((SearchAudioActivity) this.outer);
                List<HotKey> hotKeys = ((SearchAudioActivity) this.outer).mhotKeys;
                Intrinsics.checkNotNullParameter(hotKeys, "$this$shuffled");
                // Shuffles a copy, so mhotKeys keeps its order for the next tap.
                List it3 = CollectionsKt.toMutableList(hotKeys);
                Collections.shuffle(it3);
                // Page size is capped by the key count: 12 keys with a default page of 8 show 8,
                // while 5 keys show all 5.
                int pageSize = Math.min(((SearchAudioActivity) this.outer).defaultPageSize, it3.size());
                adapter.setItems(((ArrayList) it3).subList(0, pageSize));
                return;
            }
            case 1:
                ((SearchAudioActivity) this.outer).finish();
                return;
            default:
                // Any other id throws a NullPointerException.
                throw null;
        }
    }
}
