/*
 * Exposes a speech client under the ISpeechService route. The client only exists after
 * setSpeechListener has been called, so until then isSpeaking returns false and start and stop do
 * nothing.
 */
package com.seldatra.android.speech.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.speech.uc.SpeechClient
import com.seldatra.ilisten.service.ISpeechService

@Route(path = "/speech/service")
class SpeechServiceImpl : ISpeechService {

    private var speechClient: SpeechClient? = null

    override fun init(context: Context?) {
        // nothing
    }

    override fun isSpeaking(): Boolean {
        return speechClient?.isSpeaking ?: false
    }

    override fun setSpeechListener(cbk: (state: Int, msg: String) -> Unit) {
        // The previous client is released before it is replaced, so only one client is live at a
        // time.
        this.speechClient?.release()
        this.speechClient = SpeechClient(cbk)
    }

    override fun startSpeech() {
        this.speechClient?.startSpeech()
    }

    override fun stopSpeech() {
        this.speechClient?.stopSpeech()
    }

}
