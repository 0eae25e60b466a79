/*
 * Holds six social counters read from JSON: three counts and three matching values under the keys
 * ending in _power. Each Java field name differs from its key, so the @SerializedName values, not
 * the field names, fix the wire format. The fields can be renamed freely, but changing an
 * annotation breaks binding.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

public final class FriendStatisResult extends BaseResult {
    /**
     * follow_num binds to follow; as an Integer, a missing count is null rather than 0.
     */
    @SerializedName("follow_num")
    private Integer follow;
    @SerializedName("fans_num")
    private Integer fans;
    @SerializedName("interact_num")
    private Integer interact;

    /**
     * The power fields hold whatever integer the server sends; no range is checked here.
     */
    @SerializedName("friend_power")
    private Integer friendPower;
    @SerializedName("fans_power")
    private Integer fansPower;
    @SerializedName("interact_power")
    private Integer interactPower;

    public final Integer getFans() {
        return this.fans;
    }

    public final void setFans(Integer fans) {
        this.fans = fans;
    }

    public final Integer getFansPower() {
        return this.fansPower;
    }

    public final void setFansPower(Integer fansPower) {
        this.fansPower = fansPower;
    }

    public final Integer getFollow() {
        return this.follow;
    }

    public final void setFollow(Integer follow) {
        this.follow = follow;
    }

    public final Integer getFriendPower() {
        return this.friendPower;
    }

    public final void setFriendPower(Integer friendPower) {
        this.friendPower = friendPower;
    }

    public final Integer getInteract() {
        return this.interact;
    }

    public final void setInteract(Integer interact) {
        this.interact = interact;
    }

    public final Integer getInteractPower() {
        return this.interactPower;
    }

    public final void setInteractPower(Integer interactPower) {
        this.interactPower = interactPower;
    }
}
