/*
 * Drives the splash screen through a fixed sequence of startup steps and publishes the step the
 * screen must act on through the step StateFlow. checkStep runs each step on a background
 * coroutine and either emits it and waits for the screen, or does its work and moves straight to
 * the next index through nextStep. The welcome-ad stage ends through maybeFinish, which combines a
 * 1.5 s timer, markMainReady and onAdFinished, while a startup tone returned by a router service
 * goes out once on tone.
 */
package com.seldatra.ilisten.hd.viewmodel

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.android.common.util.PermissionUtils
import com.seldatra.android.facade.initializer.StartupGate
import com.seldatra.android.facade.initializer._C_Initializer
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.service.IStartUpToneService
import app.player.playback.PlayerManager as PlaybackManager
import config.FeatureFlags
import router.RouterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashVM : ViewModel() {
    /**
     * Order matters because checkStep walks this list by position; the constant values only
     * identify steps and need not be consecutive.
     */
    private val steps: ArrayList<Int> = arrayListOf(
        STEP_INIT,
        STEP_PERMISSION_READ_PHONE,
        STEP_PERMISSION_STORAGE,
        STEP_PASS_PRIVACY,
        STEP_POST_PRIVACY,
        STEP_BEFORE_COMPLETION,
        STEP_COMPLETION,
    )
    private var stepIndex: Int = 0
    /**
     * Starts at STEP_NA, meaning no step has been published yet; as a StateFlow, setting the value
     * it already holds does not notify collectors again.
     */
    private val _step = MutableStateFlow(STEP_NA)
    val step = _step.asStateFlow()

    private var timerExpired = false
    private var mainReady = false
    private var adFinished = false
    private var timerJob: Job? = null

    /**
     * With no replay or buffer, a tone emitted while nobody is collecting is dropped, and a later
     * collector never sees it.
     */
    private val _tone: MutableSharedFlow<Pair<String, String>> = MutableSharedFlow()
    val tone = _tone.asSharedFlow()

    init {
        checkStep(stepIndex)
    }

    fun markFailed() {
        // The values 101 and 100 lie outside the steps list, so checkStep never produces them.
        _step.value = 101
    }

    fun markDone() {
        _step.value = 100
    }

    private fun loadStartUpTone() {
        viewModelScope.launch(Dispatchers.Default) {
            val service = RouterHelper.getService(IStartUpToneService::class.java) ?: return@launch
            val tone = service.getStartUpTone()
            tone?.let {
                _tone.emit(it)
            }
        }
    }

    private fun nextStep() {
        checkStep(stepIndex + 1)
    }

    private fun checkStep(index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            stepIndex = index
            // An index past the end yields null, which matches no branch, so the sequence simply
            // stops there.
            val step = steps.getOrNull(index)
            when (step) {
                STEP_INIT -> {
                    if (StartupGate.isInitialized()) {
                        nextStep()
                    } else {
                        _step.emit(step)
                    }
                }

                STEP_PERMISSION_READ_PHONE -> {
                    if (FeatureFlags.shouldRequest(Manifest.permission.READ_PHONE_STATE)) {
                        _step.emit(step)
                    } else {
                        nextStep()
                    }
                }

                STEP_PERMISSION_STORAGE -> {
                    if (PermissionUtils.shouldRequestStorage()) {
                        _step.emit(step)
                    } else {
                        nextStep()
                    }
                }

                STEP_PASS_PRIVACY -> {
                    StartupGate.startInitializer(AppContext.getContext(), _C_Initializer::class.java)
                    AppState.setPrivacyAgreed(true)
                    // The step is emitted and then advanced at once, so the screen is notified but
                    // the sequence does not wait for it.
                    _step.emit(step)
                    nextStep()
                }

                STEP_POST_PRIVACY -> {
                    MineAccount.initialize()
                    nextStep()
                }

                STEP_BEFORE_COMPLETION -> beforeToMain(step)
                STEP_COMPLETION -> _step.emit(step)
            }
        }
    }

    private suspend fun beforeToMain(step: Int) {
        // For any privacyRank other than 1 the ad stage is skipped; nextStep only launches a
        // coroutine, so finishStartup can run before STEP_COMPLETION is published.
        if (StartupGate.privacyRank() == 1) {
            if (!PlaybackManager.isPlaying()) {
                loadStartUpTone()
            }
            if (FeatureFlags.isEnabled("show_ad_welcome")) {
                _step.emit(step)
                startSelfTimer()
            } else {
                nextStep()
            }
        } else {
            nextStep()
            StartupGate.finishStartup()
        }
    }

    fun onAdFinished() {
        adFinished = true
        maybeFinish()
    }

    fun markMainReady() {
        // Only records readiness; completion is rechecked on the next onAdFinished call or when
        // the timer expires.
        mainReady = true
    }

    private fun startSelfTimer() {
        timerJob = viewModelScope.launch(Dispatchers.Default) {
            // Three 500 ms delays, so timerExpired is set about 1500 ms after the ad step is
            // emitted.
            repeat(3) { index ->
                delay(500L)
                if (index == 2) {
                    timerExpired = true
                    maybeFinish()
                }
            }
        }
    }

    // Completes the splash when forced, when the timer has expired before the main page is ready,
    // or when the main page is ready and the ad has finished.
    private fun maybeFinish(force: Boolean = false) {
        if (force) {
            _step.value = STEP_COMPLETION
        } else if (_step.value != STEP_COMPLETION) {
            if (!mainReady) {
                if (timerExpired) {
                    _step.value = STEP_COMPLETION
                }
            } else if (adFinished) {
                _step.value = STEP_COMPLETION
            }
        }
    }

    override fun onCleared() {
        timerJob?.cancel()
        super.onCleared()
    }

    companion object {
        private const val STEP_NA = -1
        private const val STEP_INIT = 0
        private const val STEP_PERMISSION_READ_PHONE = 10
        private const val STEP_PERMISSION_STORAGE = 30
        private const val STEP_PASS_PRIVACY = 50
        private const val STEP_POST_PRIVACY = 51
        private const val STEP_BEFORE_COMPLETION = 60
        private const val STEP_COMPLETION = 99
    }
}
