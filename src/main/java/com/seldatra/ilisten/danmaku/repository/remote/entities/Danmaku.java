/*
 * Serializable record of one danmaku: its author, its position and its content. Its string fields
 * default to empty rather than null, and the TYPE_ constants name DmType values.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

//弹幕
public class Danmaku implements Serializable {
    public int DmId;
    public String DmName = "";
    public String UserId = "";
    public String Nickname = "";
    public String Avatar = "";
    public int Vip = 0;
    /**
     * Kept as text, unlike the int start_seconds sent in DanmakuAddBody.
     */
    public String StartSeconds = "";
    public String DmType = "";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_VOTE = "vote";
    public String DmText = "";
    public String DmExt1 = "";

    public boolean isVip() {
        // Only exactly 1 counts as VIP; 0, 2 or a negative value all give false.
        return Vip == 1;
    }
}
