/*
 * Decides which search tabs exist and tracks which one is selected. tabList is built once, on
 * first access, from feature flags and router registrations. selectedIndex holds a position in
 * that list, and selectTab turns a tab name into that position.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.base.router.RouterRegistry
import config.FeatureFlags
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class SearchTabVM: ViewModel() {
    /**
     * 根据功能开关动态构建 Tab 列表
     */
    val tabList: List<String> by lazy {
        // The order is fixed: recommend, then audio, then each optional tab. Indices therefore
        // shift with the flags; for example, with video off and comic registered, comic is index
        // 2.
        val list = mutableListOf<String>()
        list.add("tab_recommend")
        // 音频总是显示
        list.add("tab_audio")
        // 视频根据开关显示
        if (FeatureFlags.isVideoEnabled()) {
            list.add("tab_video")
        }
        // 漫画根据注册状态显示
        if (RouterRegistry.hasRoute("/comic/info")) {
            list.add("tab_comic")
        }
        // 电子书根据注册状态显示
        if (RouterRegistry.hasRoute("/ebook/info")) {
            list.add("tab_ebook")
        }
        // 文章根据注册状态显示
        if (RouterRegistry.hasRoute("/article/info")) {
            list.add("tab_article")
        }
        // 主题根据注册状态显示
        if (RouterRegistry.hasRoute("/topic/info")) {
            list.add("tab_topic")
        }
        // 用户根据开关显示
        if (FeatureFlags.isEnabled("show_user_profile")) {
            list.add("tab_user")
        }
        list
    }

    /**
     * Built independently of tabList, from the same video flag.
     */
    val defaultTabs: List<String> by lazy {
        if (FeatureFlags.isVideoEnabled()) {
            mutableListOf("tab_audio", "tab_video")
        } else {
            mutableListOf("tab_audio")
        }
    }

    /**
     * tab选中
     */
    val selectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    fun selectTab(tabType: String) {
        // A tab name that is not in tabList gives -1 and is ignored, leaving the selection
        // unchanged.
        val index = tabList.indexOfFirst { it == tabType  }
        if (index >= 0) {
            onTabChanged(index)
        }
    }

    /**
     * The position is not bounds-checked. StateFlow skips a value equal to the current one, so
     * reselecting the same tab does not notify collectors again.
     */
    fun onTabChanged(position: Int){
        viewModelScope.launch {
            selectedIndex.emit(position)
        }
    }
}
