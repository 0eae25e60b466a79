/*
 * Voice input screen, opened through the "/story/speech" route, that returns recognized text to
 * its caller. onCreate sets up the buttons, the touch listener and the wave view. It then asks
 * SpeechViewModel for record permission, observes speechResult and stateLiveData, and posts the
 * mode parameters. returnResult sends recognizedText back under "voice_key_word" with RESULT_OK,
 * which is the extra SearchAudioActivity reads. The shared timer is cleared by both cancelTimer
 * and onDestroy.
 */
package com.seldatra.ilisten.story.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.base.BaseActivity
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.viewmodel.SpeechViewModel
import app.common.util.DensityUtil
import app.settings.SettingsAccessor
import app.story.callback.SpeechRecommendObserver
import app.story.callback.SpeechStateObserver
import app.story.callback.SpeechTouchListener
import kotlinx.android.synthetic.main.activity_speech_layout.*
import unnamed.SpeechClickListener
import java.util.Timer
import java.util.TimerTask

@Route(path = "/story/speech")
class SpeechActivity : BaseActivity(R.layout.activity_speech_layout) {
    lateinit var mSpeechViewModel: SpeechViewModel
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var retryCount = 4

    /**
     * Cancels and forgets the timer. A later call finds null and does nothing.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * The caller ignores results that are not RESULT_OK or that have an empty keyword.
     */
    fun returnResult() {
        val data = Intent()
        data.putExtra("voice_key_word", mSpeechViewModel.recognizedText)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBackBtn.setOnClickListener(SpeechClickListener(0 , this))
        mSearchVoiceButton.setOnClickListener(SpeechClickListener(1 , this))

        // The wave's starting radius is 48dp converted to pixels for the current screen density.
        mSearchVoiceWave.setInitialRadius(DensityUtil.dp2px(48f).toFloat())
        mSearchVoicePressBtn.setOnTouchListener(SpeechTouchListener(this))

        mSpeechViewModel = ViewModelProvider(this@SpeechActivity).get(SpeechViewModel::class.java)
        mSpeechViewModel.requestRecordPermission(this@SpeechActivity)
        mSpeechViewModel.speechResult.observe(this@SpeechActivity, SpeechRecommendObserver(this))
        mSpeechViewModel.stateLiveData.observe(this@SpeechActivity, SpeechStateObserver(this))
        // Same fallback as the search screen: mode 8 when no settings provider is present.
        val mode = SettingsAccessor.provider?.getMode() ?: 8
        mSpeechViewModel.speechParams.postValue(arrayOf(mode, null))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any scheduled timer work from running after the activity is gone.
        timer?.cancel()
        timer = null
    }

    companion object {
        private const val STATE_IDLE = 0
    }
}
