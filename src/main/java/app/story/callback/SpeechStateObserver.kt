/*
 * Maps integer speech states to the voice search screen's layout. The codes are 0 idle, 4
 * recording, 3 parsing, 1 recognized and 2 failed; null or any other value changes nothing. Each
 * state chooses which of the default, recording and result panels is visible and sets the matching
 * prompt texts. Recording and failure cancel the activity's countdown. Recognition starts a
 * countdown with SpeechCountdownTask, which later returns the result through the activity, so
 * these states control when that timer exists.
 */
package app.story.callback

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.seldatra.android.widget.view.CircleWaveView
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SpeechActivity
import java.util.Timer

class SpeechStateObserver<T>(private val activity: SpeechActivity) : Observer<T>{
    override fun onChanged(value: T) {
        // A null value matches no branch and is ignored.
        when (value as Int?) {
            // 空闲
            0 -> {
                activity.findViewById<LinearLayout>(R.id.mSearchVoiceDefaultLl).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.mRecodingLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mSearchContentLl).visibility = View.GONE
                // Unlike the recording and parsing states, idle does not stop the wave view or
                // cancel the timer.
                activity.findViewById<ImageView>(R.id.mSearchDefaultBgIv).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.mSearchDefaultTitleTv)
                    .text = activity.getString(R.string.record_you_can_say)
            }
            // 录音中
            4 -> {
                activity.findViewById<LinearLayout>(R.id.mSearchVoiceDefaultLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mRecodingLl).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.mSearchContentLl).visibility = View.GONE
                activity.findViewById<TextView>(R.id.mSearchListeningTv)
                    .text = activity.getString(R.string.record_listening)
                activity.findViewById<TextView>(R.id.mSearchStatusTv)
                    .text = activity.getString(R.string.record_release_to_finish)
                // INVISIBLE keeps the background's layout space while hiding it.
                activity.findViewById<ImageView>(R.id.mSearchDefaultBgIv).visibility = View.INVISIBLE
                // A new recording stops any countdown left from an earlier recognition.
                activity.cancelTimer()
            }
            // 解析中
            3 -> {
                // Parsing reuses the recording panel, swapping in the parsing text and clearing
                // the status line.
                activity.findViewById<TextView>(R.id.mSearchListeningTv).text = activity.getString(R.string.record_parsing)
                activity.findViewById<LinearLayout>(R.id.mSearchVoiceDefaultLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mRecodingLl).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.mSearchContentLl).visibility = View.GONE
                activity.findViewById<TextView>(R.id.mSearchStatusTv).text = ""
                activity.findViewById<ImageView>(R.id.mSearchDefaultBgIv).visibility = View.INVISIBLE
            }
            // 识别完成
            1 -> {
                activity.findViewById<CircleWaveView>(R.id.mSearchVoiceWave).stop()
                activity.findViewById<TextView>(R.id.mSearchResultTv)
                    .text = "\"" + activity.mSpeechViewModel.recognizedText + "\""

                activity.findViewById<LinearLayout>(R.id.mSearchVoiceDefaultLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mRecodingLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mSearchContentLl).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.mSearchDefaultBgIv).visibility = View.VISIBLE
                // The button starts at 3, matching the first tick, which drops retryCount from 4
                // to 3.
                activity.findViewById<TextView>(R.id.mSearchVoiceButton)
                    .text = String.format(activity.getString(R.string.record_immediately_search, 3))
                activity.findViewById<TextView>(R.id.mSearchStatusTv).text = ""

                activity.retryCount = 4
                activity.timer = Timer()
                activity.timerTask = SpeechCountdownTask(activity)
                // The first tick comes after 1000 ms, then every 1000 ms, on the Timer's thread.
                activity.timer?.schedule(activity.timerTask, 1000, 1000)
            }
            // 识别失败
            2 -> {
                // A failure shows the default panel with the failure hint and the long-press
                // prompt.
                activity.findViewById<CircleWaveView>(R.id.mSearchVoiceWave).stop()
                activity.findViewById<TextView>(R.id.mSearchDefaultTitleTv)
                    .text = activity.getString(R.string.record_faild_tips)
                activity.findViewById<TextView>(R.id.mSearchStatusTv)
                    .text = activity.getString(R.string.record_long_press_to_say)
                activity.findViewById<LinearLayout>(R.id.mSearchVoiceDefaultLl).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.mRecodingLl).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.mSearchContentLl).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.mSearchDefaultBgIv).visibility = View.VISIBLE

                // The countdown is cancelled so a failed attempt cannot return a result.
                activity.cancelTimer()
            }
        }
    }
}
