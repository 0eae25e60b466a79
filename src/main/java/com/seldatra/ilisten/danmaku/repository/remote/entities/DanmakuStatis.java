/*
 * Per-danmaku counters for likes, unlikes, reports, answers and votes; each one is zero until
 * assigned.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;

public class DanmakuStatis implements Serializable {
    public int LikeCount;
    public int UnlikeCount;
    public int ReportedCount;
    public int AnsCount;
    public int VoteCount;
}
