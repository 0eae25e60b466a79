/*
 * Reply to posting a danmaku; code stays -1 unless assigned.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

public class DanmakuAddResult implements Serializable {
    public int code = -1;
    public Danmaku danmaku;
}
