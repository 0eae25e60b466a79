/*
 * Looks up a speech service through RouterHelper the first time service is read, registers a
 * callback on it, and exposes status and text through stateFlow. Each callback call replaces
 * stateFlow's value with the new (status, text) pair. Anyone who collects stateFlow before service
 * is read sees only the initial (0, null).
 */
package com.seldatra.ilisten.danmaku.viewmodel

import androidx.lifecycle.ViewModel
import com.seldatra.ilisten.service.ISpeechService
import kotlinx.coroutines.flow.MutableStateFlow
import router.RouterHelper

class SpeechViewModel : ViewModel() {

    /**
     * Default lazy is synchronized, so the lookup and listener registration run at most once, and
     * a null result is cached too.
     */
    private val serviceLazy = lazy(ServiceInitializer())
    val service: ISpeechService? by serviceLazy

    val stateFlow = MutableStateFlow<Pair<Int, String?>>(Pair(0, null))
    /**
     * Null until a callback posts text.
     */
    val currentText: String?
        get() = stateFlow.value.second


    fun stopSpeaking() {
        service?.stopSpeech()
    }

    fun isSpeaking(): Boolean {
        // Comparing with true makes a missing service count as not speaking.
        return service?.isSpeaking() == true
    }

    fun pauseSpeaking() {
        service?.startSpeech()
    }

    private inner class ServiceInitializer : () -> ISpeechService? {
        override fun invoke(): ISpeechService? {
            val asr = RouterHelper.getService(ISpeechService::class.java)
            if (asr != null) {
                asr.setSpeechListener(StatusCallback())
            } else {
                // No speech service available: report status -1
                stateFlow.value = -1 to null
            }
            return asr
        }
    }

    private inner class StatusCallback : (Int, String?) -> Unit {

        override fun invoke(status: Int, text: String?) {
            postStatus(status, text)
        }

        private fun postStatus(status: Int, text: String?) {
            stateFlow.value = Pair(status, text)
        }

    }

    companion object

}
