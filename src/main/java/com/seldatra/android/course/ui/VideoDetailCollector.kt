/*
 * Handles each detail load result from a flow. A success with a title either switches the activity
 * to a different theme and recreates it, or binds the detail into the layout, tabs, title, bottom
 * bar, tips and playlist. When binding, it then reports the content, picks the first chapter and
 * sends the ad request. A success without a title and a failure both show the error dialog, and
 * any other status does nothing.
 */
package com.seldatra.android.course.ui

import C2.SlipApi
import app.repository.Resource
import app.repository.Resource.ResourceStatus
import android.view.View
import com.seldatra.android.course.viewmodel.VideoDetailVM
import kotlinx.coroutines.flow.FlowCollector

internal class VideoDetailCollector(private val activity: VideoDetailActivity) :
    FlowCollector<Resource<VideoDetailVM.DetailState>> {


    override suspend fun emit(result: Resource<VideoDetailVM.DetailState>) {
        handleResult(result)
    }

    suspend fun handleResult(result: Resource<VideoDetailVM.DetailState>) {
        when (result.status) {
            ResourceStatus.SUCCESS -> {
                val title = result.data?.detail?.title()
                // A success whose detail has no title is treated like a failure.
                if (title.isNullOrEmpty()) {
                    activity.onErrorDialogRequested()
                } else {
                    val detailData = result.data?.detail
                    val t = detailData?.run {
                        activity.resolveThemeOf(themeName(), true)
                    }
                    // A resolved theme equal to the current one counts as no change. If the
                    // detail's theme resolves to the activity's own resource, or to null, themeRes
                    // is null and binding goes ahead; only a different non-null theme triggers a
                    // restart.
                    val themeRes = if (t != null && t == activity.getThemeResOf()) {
                        null
                    } else {
                        t
                    }
                    if (themeRes == null) {
                        activity.binding.leftScrollView.visibility = View.VISIBLE
                        activity.binding.rightLayout.visibility = View.VISIBLE
                        detailData?.let {
                            activity.onContentRated(it, true)
                        }
                        // Tabs are built on the first bind, when no mediator exists yet; after
                        // that, they are rebuilt only when the state is flagged as changed.
                        if (activity.getTabMediator() == null) {
                            activity.reloadTabsOf()
                        } else if (result.data?.isAlreadyChange == true) {
                            activity.reloadTabsOf(true)
                        }
                        activity.onContentTagLoaded(
                            result.data?.detail?.contentInfo()?.contentTag(),
                            result.data?.isLoadAgain == true
                        )
                        detailData?.let { dd -> activity.onDetailBound(dd) }
                        activity.onTitleStateChanged(result.data)
                        activity.onDetailUpdated(result.data)
                        activity.onBottomBarChanged(result.data)
                        activity.onTopTipsChanged(result.data)
                        activity.videoViewModel.setPlayList(
                            detailData?.mediaList(),
                            detailData?.startIndex() ?: -1
                        )
                        SlipApi.report(result.data?.detail?.contentInfo())
                        // A repeated load stops after refreshing views, playlist and the report.
                        // It skips the initial chapter choice, stopped-state handling and the ad
                        // request.
                        if (result.data?.isLoadAgain == true) {
                            return
                        }
                        if (activity.isInstance) {
                            activity.chooseInitialChapterOf()
                        }
                        // When the activity was marked stopped, it receives the detail and the
                        // flag is cleared.
                        if (activity.isStopped) {
                            detailData?.let { activity.onDetailChanged(it) }
                            activity.setStopped(false)
                        }
                        activity.onAdRequested(detailData?.contentInfo()?.contentId())
                    } else {
                        // The theme is set before recreate so the rebuilt activity uses it, and
                        // nothing is bound in this pass.
                        activity.setTheme(themeRes)
                        activity.recreate()
                    }
                }
            }

            ResourceStatus.FAILED -> {
                activity.onErrorDialogRequested()
            }

            else -> {}
        }
    }
}
