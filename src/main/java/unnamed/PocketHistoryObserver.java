package unnamed;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.PocketActivity;
import com.seldatra.ilisten.mine.ui.adapter.PlayHistoryRecycleAdapter;
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel;

import app.common.PolicyHolder;
import app.core.feature.base.user.User;
import app.core.feature.base.user.UserManager;
import app.core.feature.mine.callback.PocketLoadCallback;
import app.core.feature.mine.model.PlayRecord;
import app.mine.repo.VideoRepo;
import app.mine.account.RecordTimeComparator;
import app.core.feature.mine.sync.DownloadCallback;
import com.seldatra.ilisten.mine.record.VideoRecordSyncManager;
import app.core.feature.story.remote.history.HistoryApi;
import app.core.feature.story.remote.history.HistoryCallback;
import app.core.lib.net.HttpClient;
import app.network.request.HttpRequest;
import app.common.log.AppLog;
import app.common.util.PreferenceStore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handles two LiveData sources of PocketActivity, chosen by id; outer must be a PocketActivity.
 * Any other id reaches "throw null", which throws a NullPointerException.
 */
public final class PocketHistoryObserver<T> implements Observer {
    public final int id;
    public final Object outer;

    public PocketHistoryObserver(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.id) {
            // Case 0 replaces historyList with the emitted list. A null emission leaves the list
            // empty rather than keeping the old entries.
            case 0: {
                List it2 = (List) it;
                ((PocketActivity) this.outer).historyList.clear();
                if (it2 != null) {
                    ((PocketActivity) this.outer).historyList.addAll(it2);
                }
                PocketActivity activity = (PocketActivity) this.outer;
                User user = UserManager.currentUser;
                // Login state is read when each emission arrives, not when the observer is
                // created.
                if (user != null && user.isLoggedIn()) {
                    PocketViewModel viewModel = activity.pocketViewModel;
                    // pocketViewModel must be initialised before the first emission arrives;
                    // otherwise this throws.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pocketViewModel");
                        throw null;
                    }
                    // The callback gets the view model and 5, the same argument the logged-out
                    // branch passes to loadData.
                    PocketLoadCallback callback = new PocketLoadCallback(viewModel, 5);
                    // The video play records are downloaded only once
                    if (!VideoRecordSyncManager.started) {
                        // The static flag is set before the request is enqueued, so a later
                        // emission cannot start a second download while the first is in flight.
                        // Nothing here clears it, so for the rest of the process a logged-in
                        // emission only refills historyList.
                        VideoRecordSyncManager.started = true;
                        PreferenceStore.Companion companion = PreferenceStore.Companion;
                        // Falls back to 0 when no sync time has been stored yet.
                        long lastSyncTime = companion.getInstance("app_setting").preferences.getLong("key_video_record_sync", 0L);
                        AppLog.d("SyncVideoRecordManager", "download start");
                        VideoRepo videoRepo = VideoRepo.INSTANCE;
                        Number number = lastSyncTime;
                        DownloadCallback downloadCallback = new DownloadCallback(callback);
                        HistoryApi historyApi = HistoryApi.INSTANCE;
                        HttpRequest request = new HttpRequest("https://api.audiostory.example", "inner4/ilisten/history/video");
                        if (number != null) {
                            request.addParam("start_last_update_time", String.valueOf(number.longValue()));
                        }
                        request.signPolicy = PolicyHolder.policy;
                        HttpClient.enqueue(request, new HistoryCallback(downloadCallback));
                    }
                } else {
                    PocketViewModel viewModel = activity.pocketViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pocketViewModel");
                        throw null;
                    }
                    viewModel.loadData(5);
                }
                return;
            }
            // Case 1 appends and never clears. It relies on case 0 having reset historyList, so
            // two case-1 emissions in a row leave both lists in it.
            case 1: {
                List it3 = (List) it;
                PocketActivity activity = (PocketActivity) this.outer;
                if (it3 != null) {
                    activity.historyList.addAll(it3);
                }
                Collection collection = activity.historyList;
                // An empty history hides the whole group (GONE is 8) and a non-empty one shows it
                // (VISIBLE is 0).
                if (collection == null || collection.isEmpty()) {
                    Group group = (Group) activity._$_findCachedViewById(R.id.mHistoryGroup);
                    Intrinsics.checkNotNullExpressionValue(group, "mHistoryGroup");
                    group.setVisibility(8);
                } else {
                    Group group2 = (Group) activity._$_findCachedViewById(R.id.mHistoryGroup);
                    Intrinsics.checkNotNullExpressionValue(group2, "mHistoryGroup");
                    group2.setVisibility(0);
                }
                PlayHistoryRecycleAdapter adapter = activity.mPlayHistoryRecycleAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayHistoryRecycleAdapter");
                    throw null;
                }
                // Sorting returns a copy, so historyList itself keeps its insertion order.
                Collection it4 = CollectionsKt.sortedWith(activity.historyList, new RecordTimeComparator<>());
                ArrayList<PlayRecord> newDataLists = adapter.newDataLists;
                newDataLists.clear();
                if (!it4.isEmpty()) {
                    newDataLists.addAll(it4);
                }
                // The diff must run before displayedDataLists is overwritten below. Copying first
                // would make both sides equal and no update would reach the adapter. Passing true
                // also detects moved items.
                DiffUtil.DiffResult itemDiffResult = DiffUtil.calculateDiff(new PlayHistoryRecycleAdapter.DiffCallback(adapter.displayedDataLists, adapter.newDataLists), true);
                Intrinsics.checkNotNullExpressionValue(itemDiffResult, "DiffUtil.calculateDiff(D\u2026sts, newDataLists), true)");
                itemDiffResult.dispatchUpdatesTo(adapter);
                // After dispatch, displayedDataLists mirrors what is on screen, so the next diff
                // starts from it.
                ArrayList<PlayRecord> displayedDataLists = adapter.displayedDataLists;
                displayedDataLists.clear();
                displayedDataLists.addAll(adapter.newDataLists);
                return;
            }
            default:
                throw null;
        }
    }
}
