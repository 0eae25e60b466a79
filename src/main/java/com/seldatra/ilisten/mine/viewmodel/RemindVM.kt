package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.uc.RemindUseCase
import event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import event.ActionResult
import model.SlipPage

class RemindVM: ViewModel() {
    private val ucRepository by lazy { RemindUseCase() }

    /**
     * Starts from the user id read at construction; resetReminds re-reads it whenever an action
     * result arrives.
     */
    private val userIdFlow: MutableStateFlow<String> = MutableStateFlow(AccountManager.currentUserId())
    /**
     * flatMapLatest drops the previous user's counts stream when the user changes, so counts never
     * mix across users.
     */
    private val remindCountsFlow = userIdFlow.flatMapLatest { ucRepository.countsFlow(it) }
    val remindCounts: Flow<Map<String, Int>>
        get() = remindCountsFlow

    private var remindResultObserver: Observer<SlipPage>? = null
    private var remindEventObserver: Observer<ActionResult>? = null

    init {
        remindResultObserver = Observer { res ->
            viewModelScope.launch(Dispatchers.IO) {
                // Each slip page result stores its count under its own tag, off the main thread.
                ucRepository.updateCount(res.tag(), res.count())
            }
        }
        EventBus.get<SlipPage>(SlipPage::class.java.name).addObserver(remindResultObserver!!)

        remindEventObserver = Observer { event ->
            resetReminds()
        }
        EventBus.actionResult().addObserver(remindEventObserver!!)
    }

    /**
     * Display cap: 150 becomes 99, 5 stays 5, and -1 passes through unchanged.
     */
    fun capCount(count: Int): Int {
        return count.coerceAtMost(99)
    }

    fun maxRemindCount(m: Map<String, Int>): Int {
        // -1 when there are no counts
        val max:Int? = m.maxOfOrNull { e -> e.value }
        return capCount(max ?: -1)
    }

    fun loadReminds() {
        viewModelScope.launch(Dispatchers.IO) {
            ucRepository.refresh()
        }
    }
    fun resetReminds() {
        viewModelScope.launch {
            // StateFlow ignores an equal value, so the counts stream restarts only when the user
            // id actually differs.
            userIdFlow.value = AccountManager.currentUserId()
        }
    }

    fun setRemindRead(remindTag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            ucRepository.markRead(remindTag)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Observers added in init are detached here so events stop reaching a cleared ViewModel.
        remindResultObserver?.let {
            EventBus.get<SlipPage>(SlipPage::class.java.name).removeObserver(it)
        }
        remindEventObserver?.let {
            EventBus.actionResult().removeObserver(it)
        }
    }
}
