/*
 * Groups an audio type and id with a map from string keys to download response handlers; the map
 * starts empty and can be changed through the public field.
 */
package com.evmeria.android.download;

import com.evmeria.android.http.AudioFileHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class ChangeLocalStory {
    /**
     * 音频类型
     */
    public int type;
    /**
     * 音频唯一标识
     */
    public String audioId;

    public Map<String, AudioFileHttpResponseHandler> dataMap;

    public ChangeLocalStory(int type, String audioId) {
        this.dataMap = new HashMap<String, AudioFileHttpResponseHandler>();
        this.type = type;
        this.audioId = audioId;
    }
}
