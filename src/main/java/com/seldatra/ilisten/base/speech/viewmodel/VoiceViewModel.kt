/*
 * Drives speech input through a SpeechRecognizerProxy and reports progress as integer codes in
 * stateLiveData. The init block creates the recognizer, attaches speechCallback and posts 0. After
 * startRecognition, the callback keeps recognizedText and recording up to date and posts 4 when
 * speech is ready, 3 for partial text, 1 for the final text and 2 on error. Audio focus is
 * requested when speech is ready and abandoned when it ends, and a separate helper asks for the
 * microphone permission, with a dialog on denial.
 */
package com.seldatra.ilisten.base.speech.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData

import app.AppInfo
import app.common.log.AppLog
import app.speech.SpeechCallback
import app.speech.SpeechRecognizerProxy
import app.util.CommonUtils

open class VoiceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Overwritten by each partial result; the final result replaces it with full-width periods
     * removed.
     */
    var recognizedText = ""
    // 0 初始, 1 识别成功, 2 识别失败, 3 部分结果, 4 开始录音
    val stateLiveData: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * True from onSpeechReady until speech end, the final result or an error.
     */
    var recording = false
    /**
     * Set in init and nulled in onCleared; startRecognition after that throws through the !!
     * operator.
     */
    var recognizer: SpeechRecognizerProxy?

    private val focusListener = NoOpAudioFocusListener

    class PermissionResultCallback(private val activity: FragmentActivity) : ActivityCompat.OnRequestPermissionsResultCallback {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            // Only the first grant result is checked; an empty array, as from an interrupted
            // request, shows nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //创建对话框上的按钮的点击事件
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("提醒")
                        .setMessage("暂无权限使用麦克风如需使用语音搜索\n请确认授权").setPositiveButton("前往开启语音权限") { _, _ ->
                            CommonUtils.openAppSettings(activity)
                        }.setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            activity.onBackPressed()
                        }
                        .show()
            }
        }

    }

    fun requestRecordPermission(activity: FragmentActivity?) {
        // Throws NullPointerException if activity is null.
        CommonUtils.requestPermissions(activity!!, arrayOf(Manifest.permission.RECORD_AUDIO), 10000, PermissionResultCallback(activity))
    }

    /**
     * Looked up from the application on every access, not cached.
     */
    val audioManager: AudioManager
        get() = AppInfo.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * 状态仓库
     */

    fun setState(state: Int) {
        // LiveData's value setter must run on the main thread, so each speechCallback method that
        // posts a state needs main-thread delivery.
        stateLiveData.value = state
    }

    /**
     * 开始语音识别
     */
    fun startRecognition() {
        recognizer!!.startListening()
    }

    /**
     * 语音识别回调接口
     */
    private val speechCallback: SpeechCallback = object : SpeechCallback {
        override fun onFinalResult(result: String) {
            AppLog.debug("VoiceViewModel", "onRecognitionSucceed:$result")
            //将标点符号过滤
            recognizedText = result.replace("。", "")
            setState(1)
            recording = false
        }

        override fun onPartialResult(result: String) {
            AppLog.debug("VoiceViewModel", "onRecognitionPartial:$result")
            recognizedText = result
            setState(3)
        }

        override fun onError(error: String) {
            AppLog.debug("VoiceViewModel", "onRecognitionFailed:$error")
            setState(2)
            recording = false
        }

        override fun onSpeechEnd() {
            AppLog.debug("VoiceViewModel", "onRecordFinished")
            // Releases the focus held under focusListener, the listener used in onSpeechReady.
            audioManager.abandonAudioFocus(focusListener)
            recording = false
        }

        override fun onSpeechReady() {
            AppLog.debug("VoiceViewModel", "onRecordStart")
            recording = true
            // API 26 and later need an AudioFocusRequest; older versions use the stream-based call
            // with the same transient gain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val playbackAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                val focusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                .setAudioAttributes(playbackAttributes)
                                .setOnAudioFocusChangeListener(focusListener)
                                .build()
                audioManager.requestAudioFocus(focusRequest)
            } else {
                audioManager
                        .requestAudioFocus(
                                focusListener,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        )
            }
            setState(4)
        }
    }

    override fun onCleared() {
        super.onCleared()
        recognizer = null

    }

    /**
     * Ignores every focus change, so losing audio focus does not stop recognition here.
     */
    object NoOpAudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {

        }
    }

    /**
     * Runs after the property initializers declared above it, so speechCallback, stateLiveData and
     * focusListener already exist here; placed above them, it would see them uninitialized.
     */
    init {
        setState(0)
        recognizer = SpeechRecognizerProxy(application)
        recognizer!!.setCallback(speechCallback)
    }
}
