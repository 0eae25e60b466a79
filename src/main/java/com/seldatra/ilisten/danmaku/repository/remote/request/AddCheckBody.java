/*
 * Request body for the pre-send check, identifying the source and the audio.
 */
package com.seldatra.ilisten.danmaku.repository.remote.request;

import java.io.Serializable;

public class AddCheckBody implements Serializable {
    public int source_id;
    public int audio_id;
    public String source_type;

}
