/*
 * Bundles one danmaku with its counters and its action list; all three fields start non-null, so
 * the lookups below need no null checks on them.
 */
package com.seldatra.ilisten.danmaku.repository.remote.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹幕实体
 * */

public class DanmakuItem implements Serializable {
    public Danmaku danmaku = new Danmaku();

    public DanmakuStatis statis = new DanmakuStatis();

    public ArrayList<DanmakuAction> action_list = new ArrayList<>();

    /**
     * Returns true on the first LIKE entry; an empty list gives false, and each ActionType must be
     * non-null for equals to be called on it.
     */
    public boolean isLiked() {
        for (DanmakuAction action : action_list) {
            if (action.ActionType.equals(DMKActionType.LIKE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isLiked, but only exact UN_LIKE matches count, so other types such as DELUNLIKE
     * are ignored here.
     */
    public boolean isUnLiked() {
        for (DanmakuAction action : action_list) {
            if (action.ActionType.equals(DMKActionType.UN_LIKE)) {
                return true;
            }
        }
        return false;
    }


}
