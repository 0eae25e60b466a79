/*
 * Makes a liveData builder mirror the given audio-list mediator; emitSource replaces any source
 * emitted earlier.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData

import app.base.story.data.model.AudioListHolder

private suspend inline fun LiveDataScope<Resource<AudioListHolder?>?>.liveDataEmitBlock(
    result: MediatorLiveData<Resource<AudioListHolder?>?>
) {
    emitSource(result)
}
