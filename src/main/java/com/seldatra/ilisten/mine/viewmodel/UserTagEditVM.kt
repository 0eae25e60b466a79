/*
 * Holds an editable copy of the user's tags, loads tag groups and the saved tags in parallel, and
 * submits the edited names. loadUserTagGroup caches the groups, records the saved names as a
 * baseline and fills userTags. addTag and delTag then edit userTags, and each change reruns
 * checkChanges to update hasChanges against that baseline. submitUserTags saves the names and, on
 * success, makes them the new baseline. Results reach observers through tagGroupFlow and
 * submitResult.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.uc.UserTagRepo
import event.ActionResult
import app.repository.Resource
import model.TagGroup
import model.UserTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CopyOnWriteArrayList

class UserTagEditVM : UserVM() {
    var tagGroups: List<TagGroup>? = null
    /**
     * Names from the last successful load or submit. While this is null, checkChanges always
     * reports a change.
     */
    private var savedTagNames: List<String>? = null

    /**
     * Main-scope edits and IO coroutines both mutate this list, so a copy-on-write list lets one
     * coroutine iterate while another replaces the contents.
     */
    val userTags = CopyOnWriteArrayList<UserTag>()

    val tagCount = MutableLiveData<Int>()
    val hasChanges = MutableLiveData<Boolean>()

    /**
     * 提交标签
     */
    val submitResult: MutableStateFlow<Resource<ActionResult>?> = MutableStateFlow(null)

    // Fetch User Tags & present
    private val _tagGroupFlow: MutableStateFlow<Resource<List<TagGroup>>?> = MutableStateFlow(null)

    /**
     * 标签分组
     */
    val tagGroupFlow = _tagGroupFlow.asStateFlow()

    /**
     * 新增标签
     */
    fun addTag(vo: UserTag) {
        viewModelScope.launch {
            // Tags are matched by name only, so adding a name that is already present does
            // nothing.
            val index = userTags.indexOfFirst {
                it.name == vo.name
            }
            // 标签不存在，则新增
            if (index == -1) {
                // A tag is reset to unselected before it goes into the edit list.
                vo.selected = false
                userTags.add(vo)
                tagCount.postValue(1)
                checkChanges()
            }
        }
    }

    /**
     * 删除标签
     */
    fun delTag(vo: UserTag) {
        viewModelScope.launch {
            val index = userTags.indexOfFirst {
                it.name == vo.name
            }
            if (index != -1) {
                userTags.removeAt(index)
                tagCount.postValue(1)
                checkChanges()
            }
        }
    }

    /**
     * 加载标签分组列表
     */
    fun loadUserTagGroup() {
        viewModelScope.launch(Dispatchers.IO) {
            _tagGroupFlow.emit(Resource.loading())
            // Both requests run at the same time, and both are awaited before either result is
            // applied.
            val rTags = async { UserTagRepo().fetchTagGroups() }
            val rUserTags = async { UserTagRepo().fetchSelectedTags(null, 20) }
            val tagGroupResult = rTags.await()
            val userTagResult = rUserTags.await()
            // 缓存标签分组与已选中的标签
            if (tagGroupResult?.isSuccess == true) {
                val list = tagGroupResult.data
                if (!list.isNullOrEmpty()) {
                    tagGroups = list
                }
            }
            if (userTagResult?.isSuccess == true) {
                val list = userTagResult.data
                if (!list.isNullOrEmpty()) {
                    // Null names are stored as "" so they compare the same way as in checkChanges.
                    savedTagNames = list.map { it.name ?: "" }

                    userTags.clear()
                    userTags.addAll(list)
                }
            }
            checkChanges()
            // The group result is emitted even on failure, and only after hasChanges has been
            // updated.
            _tagGroupFlow.emit(tagGroupResult)
        }
    }

    /**
     * 检查是否有改变
     */
    private fun checkChanges() {
        val newTags = userTags.map {
            it.name ?: ""
        }
        if (savedTagNames != null) {
            // 比较已保存的与当前的标签
            val col1 = savedTagNames!!.toMutableList()
            // The two-way difference ignores order and duplicates. For example, saved [a,b]
            // against current [b,a] leaves both lists empty, so the result is false. Current [a]
            // leaves col1 as [b], so the result is true.
            col1.removeAll(newTags.toSet())
            val col2 = newTags.toMutableList()
            col2.removeAll(savedTagNames!!.toSet())
            if (col1.isEmpty() && col2.isEmpty()) {
                hasChanges.postValue(false)
            } else {
                hasChanges.postValue(true)
            }
        } else {
            hasChanges.postValue(true)
        }
    }

    /**
     * 提交标签
     */
    fun submitUserTags() {
        viewModelScope.launch(Dispatchers.IO) {
            val tags = userTags.map {
                it.name ?: ""
            }
            val r = UserTagRepo().saveTags(tags)
            // The baseline moves only on success, but submitResult is emitted either way.
            if (r.isSuccess) {
                savedTagNames = tags
                checkChanges()
            }
            submitResult.emit(r)
        }
    }

}
