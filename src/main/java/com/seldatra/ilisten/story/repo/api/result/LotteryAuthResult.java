/*
 * Holds two lists of object ids from the server and answers whether one given id is eligible.
 */
package com.seldatra.ilisten.story.repo.api.result;

import base.BaseResult;

import java.util.List;

/**
 * 是否有抽奖资格 模型
 */
public final class LotteryAuthResult extends BaseResult {

    private List<Integer> can_obj_ids ;
    private List<Integer> not_can_obj_ids ;

    public final List<Integer> getCan_obj_ids() {
        return can_obj_ids;
    }

    public final void setCan_obj_ids(List<Integer> can_obj_ids) {
        this.can_obj_ids = can_obj_ids;
    }

    public final List<Integer> getNot_can_obj_ids() {
        return not_can_obj_ids;
    }

    public final void setNot_can_obj_ids(List<Integer> not_can_obj_ids) {
        this.not_can_obj_ids = not_can_obj_ids;
    }

    /**
     * Consults only can_obj_ids, so an id found only in not_can_obj_ids also yields false. A null
     * list yields false too. The int is boxed for contains, which compares by Integer equals: 5
     * matches a stored 5.
     */
    public final boolean isLotteryAuth(int obj_ids){
        if (can_obj_ids != null) {
            return can_obj_ids.contains(obj_ids);
        }
        return false;
    }

}
