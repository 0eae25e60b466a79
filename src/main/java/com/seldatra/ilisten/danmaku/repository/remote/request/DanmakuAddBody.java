/*
 * Request body for posting a new danmaku; start_seconds is a whole-second int, while
 * Danmaku.StartSeconds is a string.
 */
package com.seldatra.ilisten.danmaku.repository.remote.request;

import java.io.Serializable;

public class DanmakuAddBody implements Serializable {
    public int source_id; //来源ID
    public int audio_id; //音频ID
    public String source_type; //来源类型
    public int start_seconds; //弹幕对应音频位置，单位为秒
    public String text; //弹幕内容
}
