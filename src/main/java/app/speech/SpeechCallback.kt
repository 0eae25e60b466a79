package app.speech

/** Events of one speech recognition. */
interface SpeechCallback {
    /** The recogniser listens; the user may speak. */
    fun onSpeechReady()

    /** Text recognised so far. */
    fun onPartialResult(result: String)

    /** The recognised text. */
    fun onFinalResult(result: String)

    /** The user stopped speaking. */
    fun onSpeechEnd()

    fun onError(error: String)
}
