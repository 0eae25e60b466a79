package com.seldatra.android.speech.uc

import app.AppInfo
import app.speech.SpeechCallback
import app.speech.SpeechRecognizerProxy

/**
 * Speech recognition for the speech service: reports its state and text to [listener] —
 * 4 listening, 3 partial text, 1 final text, 2 failed (the numbers the speech screens use).
 */
class SpeechClient(private val listener: (state: Int, msg: String) -> Unit) : SpeechCallback {

    private val recognizer = SpeechRecognizerProxy(AppInfo.application).also { it.setCallback(this) }

    val isSpeaking: Boolean
        get() = recognizer.isListening

    fun startSpeech() = recognizer.startListening()

    fun stopSpeech() = recognizer.stopListening()

    fun release() {
        recognizer.setCallback(null)
        recognizer.release()
    }

    override fun onSpeechReady() = listener(4, "")

    override fun onPartialResult(result: String) = listener(3, result)

    override fun onFinalResult(result: String) = listener(1, result)

    override fun onSpeechEnd() {}

    override fun onError(error: String) = listener(2, error)
}
