/*
 * Push-to-talk speech input: holding the button starts recognition on a fragment-scoped
 * VoiceViewModel and animates a CircleWaveView, and releasing or cancelling the touch stops
 * listening. State codes posted on stateLiveData update the prompt and background, and they are
 * forwarded to the parent fragment through OnSpeechListener. Each time the view is created, the
 * fragment asks for RECORD_AUDIO with request code 100, and a denial shows a dialog that offers
 * the app settings or a cancel.
 */
package com.seldatra.ilisten.danmaku.speech

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.seldatra.android.widget.view.CircleWaveView
import com.seldatra.ilisten.base.speech.viewmodel.VoiceViewModel
import com.seldatra.ilisten.danmaku.R
import app.common.util.DensityUtil
import app.ui.toast.ToastUtils
import app.util.CommonUtils

class SpeechFragment : Fragment(R.layout.speech_fragment) {
    /**
     * Only a parent fragment that implements this is picked up, and an activity implementing it is
     * ignored.
     */
    interface OnSpeechListener{
        fun onSpeechResult(text:String)
        fun onSpeechStart()
        fun onSpeechCancel()
        fun onSpeechEnd()
    }

    /**
     * Stays null when the parent does not implement the interface, and it is cleared in onDetach,
     * so every call site uses ?. and events after detach go nowhere.
     */
    private var listener: OnSpeechListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment?.let {
            if(it is OnSpeechListener){
                listener = it
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 100 is the request code that onViewCreated passes to requestPermissions.
        if (requestCode == 100) {
            // An empty grantResults counts as a denial, and only index 0 is read because a single
            // permission is requested.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                context?.let {
                    AlertDialog.Builder(it)
                        .setCancelable(false).setTitle("提醒")
                        .setMessage("暂无权限使用麦克风如需使用语音搜索\n请确认授权")
                        .setPositiveButton("前往开启语音权限") { _, _ ->
                            CommonUtils.openAppSettings(it as Activity)
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            // Only the negative button reports a cancel to the listener.
                            listener?.onSpeechCancel()
                        }
                        .show()
                }
            }
        }
    }

    private lateinit var mViewModel: VoiceViewModel

    private lateinit var mSearchVoiceWave: CircleWaveView
    private lateinit var mSearchDefaultBgIv: ImageView
    private lateinit var mSearchStatusTv: TextView
    private lateinit var mSearchVoicePressBtn: Button

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSearchVoicePressBtn = view.findViewById(R.id.mSearchVoicePressBtn)
        mSearchStatusTv = view.findViewById(R.id.mSearchStatusTv)
        mSearchDefaultBgIv = view.findViewById(R.id.mSearchDefaultBgIv)
        mSearchVoiceWave = view.findViewById(R.id.mSearchVoiceWave)
        // The wave starts from a 48dp radius converted to pixels.
        mSearchVoiceWave.setInitialRadius(DensityUtil.dp2px(48f).toFloat())

        mSearchVoicePressBtn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false leaves this DOWN unconsumed, so the rest of that
                        // gesture, including its UP, does not reach this listener.
                        if (mViewModel.recording) {
                            return false
                        }
                        mViewModel.startRecognition()
                        mSearchVoiceWave.let {
                            // The running check keeps a second DOWN from starting the spawner
                            // again while the wave is still animating.
                            if (!it.running) {
                                mSearchVoiceWave.running = true
                                mSearchVoiceWave.waveSpawner.run()
                            }
                        }
                        Log.e("ontouch", "event.down")
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // UP and CANCEL are handled alike, so a gesture cancelled by a parent view
                        // still stops listening.
                        mViewModel.recognizer!!.stopListening()
                        mSearchVoiceWave.running = false
                        Log.e("ontouch", "event.up")
                    } else -> {
                        Log.e("ontouch", event?.action.toString())
                    }
                }
                // Consuming the events keeps the gesture routed here, so its UP or CANCEL arrives.
                return true
            }

        })
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        mViewModel = ViewModelProvider(this).get(VoiceViewModel::class.java)
        mViewModel.stateLiveData.observe(viewLifecycleOwner, // LifecycleOwner
            Observer<Int> { integer ->
                // recognizer state codes posted by the view model
                when(integer){
                    4 -> {
                        mSearchStatusTv.text = "松开完成"
                        mSearchDefaultBgIv.visibility = View.INVISIBLE
                        listener?.onSpeechEnd()
                    }
                    // The recognized text is delivered before onSpeechStart, so the listener gets
                    // the result first and then the reset signal.
                    1 -> {
                        mSearchVoiceWave.stop()
                        listener?.onSpeechResult(mViewModel.recognizedText)
                        mSearchDefaultBgIv.visibility = View.VISIBLE
                        mSearchStatusTv.text = ""
                        listener?.onSpeechStart()
                    }
                    // Does the same reset as code 1, but shows a failure toast and delivers no
                    // result.
                    2 -> {
                        mSearchVoiceWave.stop()
                        ToastUtils.show(R.string.record_faild_tips, 0)
                        mSearchStatusTv.text = "长按说话"
                        mSearchDefaultBgIv.visibility = View.VISIBLE
                        listener?.onSpeechStart()
                    }
                    3 -> {
                        mSearchStatusTv.text = ""
                        mSearchDefaultBgIv.visibility = View.INVISIBLE
                    }
                    0 -> {
                        mSearchDefaultBgIv.visibility = View.VISIBLE
                    }
                }
            }
        )
        context?.let {
            // Nothing is requested when the permission is already granted, and the outcome of a
            // request arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 100)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
