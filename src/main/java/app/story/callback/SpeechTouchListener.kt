/*
 * Drives hold-to-talk voice search in SpeechActivity. On press it requests RECORD_AUDIO if not yet
 * granted, or else starts recognition and the wave animation. On release or cancel it stops the
 * recognizer and clears the wave's running flag.
 */
package app.story.callback

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.seldatra.android.widget.view.CircleWaveView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SpeechActivity

class SpeechTouchListener(private val activity: SpeechActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    activity.mSpeechViewModel.requestRecordPermission(activity)
                } else {
                    if (activity.mSpeechViewModel.recording) {
                        // Returning false while a recognition is running leaves this press to the
                        // view's own touch handling and skips starting another.
                        return false
                    }
                    // 启动
                    activity.mSpeechViewModel.startRecognition()

                    // 显示波纹动画
                    activity.findViewById<CircleWaveView>(R.id.mSearchVoiceWave).apply {
                        // The running check keeps a second waveSpawner loop from starting when the
                        // wave is already animating.
                        if (!running) {
                            running = true
                            waveSpawner.run()
                        }
                    }
                }
                Log.e("ontouch", "event.down")
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 停止
                activity.mSpeechViewModel.recognizer!!.stopListening()

                // 隐藏波纹动画
                activity.findViewById<CircleWaveView>(R.id.mSearchVoiceWave).apply { running = false }
                Log.e("ontouch", "event.up")
            }
            else -> Log.e("ontouch", event.action.toString())
        }
        // Returning true consumes every event except the already-recording press above.
        return true
    }
}
