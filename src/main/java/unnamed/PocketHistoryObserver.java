/*
 * Keeps the pocket screen's play history in step with emitted lists. Id 0 replaces the activity's
 * history items with the emitted list, then either starts a download of the video play records for
 * a logged-in user or has the view model select status 5. Id 1 appends the emitted list, shows or
 * hides the history group, sorts the items by RecordTimeComparator and pushes the result into
 * PlayHistoryRecycleAdapter through DiffUtil.
 */
package unnamed;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.PocketActivity;
import com.seldatra.ilisten.mine.ui.adapter.PlayHistoryRecycleAdapter;
import com.seldatra.ilisten.mine.viewmodel.PocketViewModel;

import app.common.PolicyHolder;
import app.settings.SettingsAccessor;
import app.mine.login.PocketSubscribeCallback;
import app.mine.bean.PocketDetail;
import app.mine.account.RecordTimeComparator;
import com.seldatra.ilisten.mine.record.VideoDownloadCallback;
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager;
import app.network.request2.VideoRecordCallback;
import app.network.request.HttpClient2;
import app.network.request.HttpRequest;
import app.common.log.AppLog;
import app.common.util.PreferenceStore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
            case 0: {
                List it2 = (List) it;
                ((PocketActivity) this.outer).getHistoryItems().clear();
                if (it2 != null) {
                    ((PocketActivity) this.outer).getHistoryItems().addAll(it2);
                }
                // Logged-in state is read at each emission, so the branch taken can change between
                // emissions.
                PocketActivity activity = (PocketActivity) this.outer;
                if (SettingsAccessor.isLoggedIn()) {
                    PocketViewModel viewModel = activity.pocketViewModel;
                    if (viewModel == null) {
                        // pocketViewModel must be set before any emission, otherwise this throws.
                        Intrinsics.throwUninitializedPropertyAccessException("pocketViewModel");
                        throw null;
                    }
                    // The callback gets the view model and 5, the same argument the logged-out
                    // branch passes to selectStatus.
                    PocketSubscribeCallback callback = new PocketSubscribeCallback(viewModel, 5);
                    // One download of the video play records at a time
                    if (!SyncVideoRecordManager.INSTANCE.isUploading()) {
                        // The flag is set before the request is enqueued, so a later emission
                        // cannot start a second download while the first is in flight; the
                        // download callback clears it when the sync ends.
                        SyncVideoRecordManager.INSTANCE.setUploading(true);
                        PreferenceStore.Companion companion = PreferenceStore.Companion;
                        // Time of the last sync kept in the app_setting preferences, 0 when none
                        // is stored yet.
                        long lastSyncTime = companion.get("app_setting").getPreferences().getLong("key_video_record_sync", 0L);
                        AppLog.debug("SyncVideoRecordManager", "download start");
                        // A boxed long is never null, so the start time parameter is always sent,
                        // as 0 on a first sync.
                        Number number = lastSyncTime;
                        VideoDownloadCallback downloadCallback = new VideoDownloadCallback(callback);
                        HttpRequest request = new HttpRequest("https://api.audiostory.example", "inner4/ilisten/history/video");
                        if (number != null) {
                            request.addParam("start_last_update_time", String.valueOf(number.longValue()));
                        }
                        request.setPolicy(PolicyHolder.Companion.getDefaultPolicy());
                        // The request callback wraps the download callback, which holds the
                        // subscribe callback and through it the view model.
                        HttpClient2.enqueue(request, new VideoRecordCallback(downloadCallback));
                    }
                } else {
                    PocketViewModel viewModel = activity.pocketViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pocketViewModel");
                        throw null;
                    }
                    viewModel.selectStatus(5);
                }
                return;
            }
            case 1: {
                List it3 = (List) it;
                PocketActivity activity = (PocketActivity) this.outer;
                if (it3 != null) {
                    // Unlike id 0 this appends without clearing, so items pile up unless an id 0
                    // emission clears them first.
                    activity.getHistoryItems().addAll(it3);
                }
                Collection collection = activity.getHistoryItems();
                // The group is hidden (GONE) when no history items remain and shown (VISIBLE)
                // otherwise.
                if (collection == null || collection.isEmpty()) {
                    Group group = (Group) activity.findViewById(R.id.mHistoryGroup);
                    Intrinsics.checkNotNullExpressionValue(group, "mHistoryGroup");
                    group.setVisibility(8);
                } else {
                    Group group2 = (Group) activity.findViewById(R.id.mHistoryGroup);
                    Intrinsics.checkNotNullExpressionValue(group2, "mHistoryGroup");
                    group2.setVisibility(0);
                }
                PlayHistoryRecycleAdapter adapter = activity.mPlayHistoryRecycleAdapter;
                if (adapter == null) {
                    // The adapter must be initialised before the first emission.
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayHistoryRecycleAdapter");
                    throw null;
                }
                // Sorts a copy, leaving the activity's own list in emission order.
                Collection it4 = CollectionsKt.sortedWith(activity.getHistoryItems(), new RecordTimeComparator());
                ArrayList<PocketDetail> newDataLists = adapter.newDataLists;
                newDataLists.clear();
                // With no items newDataLists stays empty and the diff removes every displayed row.
                if (!it4.isEmpty()) {
                    newDataLists.addAll(it4);
                }
                // Move detection is on, so reordered records are reported as moves rather than
                // removals and insertions.
                DiffUtil.DiffResult itemDiffResult = DiffUtil.calculateDiff(new PlayHistoryRecycleAdapter.DiffCallback(adapter.displayedDataLists, adapter.newDataLists), true);
                Intrinsics.checkNotNullExpressionValue(itemDiffResult, "DiffUtil.calculateDiff(D\u2026sts, newDataLists), true)");
                itemDiffResult.dispatchUpdatesTo(adapter);
                // The displayed list is only replaced after dispatching, so the diff compares the
                // previous contents with the new ones and the next emission diffs against what is
                // now on screen.
                ArrayList<PocketDetail> displayedDataLists = adapter.displayedDataLists;
                displayedDataLists.clear();
                displayedDataLists.addAll(adapter.newDataLists);
                return;
            }
            default:
                // Any other id throws a NullPointerException from throw null.
                throw null;
        }
    }
}
