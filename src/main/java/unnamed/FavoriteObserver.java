/*
 * Updates a favorites list fragment from Resource emissions whose data is a PocketSummary. Each
 * status can drive the fragment's load manager overlay, the SmartRefreshLayout refresh or
 * load-more indicator and the list adapter. A boolean in the fragment's view model tells the two
 * kinds of request apart: while it is true an emission is treated as a fresh first load, while
 * false as a further page, and a successful emission clears it. Id 0 keys off statusFlag and
 * stores the summary title in ownerId; id 1 repeats the flow with toggleFlag and ownerName.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.FavoriteFragment;
import com.seldatra.ilisten.mine.ui.adapter.FavoriteListRecycleAdapter;
import com.seldatra.ilisten.mine.viewmodel.FavoriteViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.mine.bean.PocketSummary;
import app.repository.Resource;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class FavoriteObserver<T> implements Observer {
    /**
     * Chooses which flag and which view model field the shared flow uses.
     */
    public final int id;
    /**
     * The owning FavoriteFragment, cast on every use.
     */
    public final Object outer;

    public FavoriteObserver(int id, Object outer) {
        this.id = id;
        this.outer = outer;
    }

    @Override
    public final void onChanged(Object it) {
        Collection collection;
        // Never assigned, so a missing summary stores null in the view model field.
        String str = null;
        switch (this.id) {
            case 0: {
                // The observer expects Resource values; any other type fails this cast.
                Resource resource = (Resource) it;
                // 0 carries data, 1 is handled as a failure and 2 as loading (the status mapped onto
                // that order: FAILED and ERROR are failures).
                int i = resource.status == Resource.ResourceStatus.SUCCESS ? 0 : resource.status == Resource.ResourceStatus.LOADING ? 2 : 1;
                // Worked case: status SUCCESS gives 0 and skips straight to the data branch at the
                // bottom.
                if (i != 0) {
                    if (i != 1) {
                        // Loading during a further page leaves the screen as it is; only a first
                        // load shows the loading overlay.
                        if (i == 2 && FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showLoading();
                        }
                    } else {
                        // Content is shown first so that a failed further page keeps the list on
                        // screen; the error overlay then replaces it only for a first load.
                        FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showContent();
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showError();
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(false);
                        } else {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMore(false);
                            // Clears the flag in the further-page failure path; the first-load
                            // failure path leaves it set, so a retry is again treated as a first
                            // load.
                            FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag = false;
                        }
                    }
                } else {
                    // Success shows the content layer before deciding between empty, refreshed or
                    // appended data.
                    FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showContent();
                    PocketSummary pocketSummary = (PocketSummary) resource.data;
                    if (pocketSummary != null) {
                        collection = pocketSummary.items;
                    } else {
                        collection = null;
                    }
                    // A null summary, null items and an empty list are all treated as no data.
                    if (collection == null || collection.isEmpty()) {
                        // An empty first load shows the empty overlay; an empty further page
                        // instead tells the layout there is no more data to load.
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showEmpty();
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(false);
                        } else {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // For non-empty data the refresh indicator finishes successfully only for
                        // a first load, and the load-more indicator is finished successfully in
                        // both cases.
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag) {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(true);
                            FavoriteListRecycleAdapter adapter = FavoriteFragment.access$getAdapter((FavoriteFragment) this.outer);
                            Object data = resource.data;
                            if (data == null) {
                                // Reaching this point needs a non-empty item list taken from this
                                // same data field.
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            // True for a first load and false for a further page; what the adapter
                            // does with the flag is up to updateList.
                            adapter.updateList(((PocketSummary) data).items, true);
                        } else {
                            FavoriteListRecycleAdapter adapter = FavoriteFragment.access$getAdapter((FavoriteFragment) this.outer);
                            Object data = resource.data;
                            if (data == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter.updateList(((PocketSummary) data).items, false);
                        }
                        ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMore(true);
                    }
                    FavoriteViewModel viewModel = FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer);
                    PocketSummary summary = (PocketSummary) resource.data;
                    // Stored even when the item list was empty, as long as a summary arrived.
                    viewModel.ownerId = summary != null ? summary.title : str;
                    // After any successful emission later ones count as further pages until the
                    // flag is set true again.
                    FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).statusFlag = false;
                }
                return;
            }
            // Same flow as id 0, but reading and clearing toggleFlag and writing ownerName.
            case 1: {
                Resource resource2 = (Resource) it;
                int i2 = resource2.status == Resource.ResourceStatus.SUCCESS ? 0 : resource2.status == Resource.ResourceStatus.LOADING ? 2 : 1;
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 == 2 && FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showLoading();
                        }
                    } else {
                        FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showContent();
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showError();
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(false);
                        } else {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMore(false);
                            // As in id 0, only the further-page failure path clears toggleFlag.
                            FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag = false;
                        }
                    }
                } else {
                    FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showContent();
                    PocketSummary pocketSummary2 = (PocketSummary) resource2.data;
                    if (pocketSummary2 != null) {
                        collection = pocketSummary2.items;
                    } else {
                        collection = null;
                    }
                    if (collection == null || collection.isEmpty()) {
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag) {
                            FavoriteFragment.access$getLoadManager((FavoriteFragment) this.outer).showEmpty();
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(false);
                        } else {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag) {
                            ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishRefresh(true);
                            FavoriteListRecycleAdapter adapter = FavoriteFragment.access$getAdapter((FavoriteFragment) this.outer);
                            Object data = resource2.data;
                            if (data == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter.updateList(((PocketSummary) data).items, true);
                        } else {
                            FavoriteListRecycleAdapter adapter = FavoriteFragment.access$getAdapter((FavoriteFragment) this.outer);
                            Object data = resource2.data;
                            if (data == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            adapter.updateList(((PocketSummary) data).items, false);
                        }
                        ((SmartRefreshLayout) ((FavoriteFragment) this.outer)._$_findCachedViewById(R.id.mSmartRefresh)).finishLoadMore(true);
                    }
                    FavoriteViewModel viewModel2 = FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer);
                    PocketSummary summary2 = (PocketSummary) resource2.data;
                    // Null when no summary arrived, since str is never assigned.
                    viewModel2.ownerName = summary2 != null ? summary2.title : str;
                    FavoriteFragment.access$getViewModel((FavoriteFragment) this.outer).toggleFlag = false;
                }
                return;
            }
            default:
                // Any id other than 0 or 1 throws a NullPointerException from throw null.
                throw null;
        }
    }
}
