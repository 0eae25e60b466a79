/*
 * Wraps one reusable platform SpeechRecognizer. startListening creates it on first use, attaches
 * an inner listener and starts free-form recognition with partial results. The listener turns
 * recognizer events into SpeechCallback calls and keeps isListening up to date. release destroys
 * the recognizer, so the next start creates a new one.
 */
package app.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * Speech to text through the device's speech recognition service (android.speech), reported to a
 * [SpeechCallback]. Call it on the main thread.
 */
class SpeechRecognizerProxy(private val context: Context) {

    private var callback: SpeechCallback? = null
    /**
     * Created on the first startListening and kept until release.
     */
    private var recognizer: SpeechRecognizer? = null

    /**
     * Set true on start. Only error, final results, cancel and release set it false, so it stays
     * true after stopListening until the recognizer reports back.
     */
    var isListening = false
        private set

    fun setCallback(callback: SpeechCallback?) {
        this.callback = callback
    }

    /** Starts listening; without a recognition service on the device, reports an error. */
    fun startListening() {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            callback?.onError("speech recognition unavailable")
            return
        }
        // The listener is attached only when the recognizer is created, and the same Listener
        // serves every later session.
        val r = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(Listener())
            recognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        isListening = true
        r.startListening(intent)
    }

    fun stopListening() {
        // Ends audio capture. Final results or an error still arrive through the listener.
        recognizer?.stopListening()
    }

    fun cancel() {
        isListening = false
        recognizer?.cancel()
    }

    fun release() {
        isListening = false
        recognizer?.destroy()
        // Clearing the field makes the next startListening create a new recognizer instead of
        // using a destroyed one.
        recognizer = null
    }

    private inner class Listener : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) {
            callback?.onSpeechReady()
        }

        override fun onBeginningOfSpeech() {}

        override fun onRmsChanged(rmsdB: Float) {}

        override fun onBufferReceived(buffer: ByteArray?) {}

        override fun onEndOfSpeech() {
            callback?.onSpeechEnd()
        }

        override fun onError(error: Int) {
            isListening = false
            // The platform error number is passed on inside the message text, for example "error
            // 7".
            callback?.onError("error $error")
        }

        override fun onResults(results: Bundle?) {
            isListening = false
            callback?.onFinalResult(firstText(results))
        }

        override fun onPartialResults(partialResults: Bundle?) {
            callback?.onPartialResult(firstText(partialResults))
        }

        override fun onEvent(eventType: Int, params: Bundle?) {}

        private fun firstText(bundle: Bundle?): String =
            bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: ""
    }
}
