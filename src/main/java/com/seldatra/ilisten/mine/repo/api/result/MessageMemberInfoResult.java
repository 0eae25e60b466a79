/*
 * Holds a member's profile and membership state as read from JSON: three membership booleans, a
 * numeric id, display strings and a raw subscription object. Primitive fields default to false or
 * 0 when their key is missing, so an absent flag reads the same as a false one. Gson binds the
 * fields directly, so unusual getter names such as is_vip() do not affect which keys are read.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class MessageMemberInfoResult extends BaseResult {

    private boolean is_ever_vip; //是否曾是会员
    private boolean is_vip;//是否会员
    private boolean is_forever_vip;//是否永久会员
    /**
     * Declared as an int, so a missing id reads as 0.
     */
    private int member_id; //用户ID

    private String nickname;//昵称
    private String avatar; //头像
    private String address; //城市
    /**
     * The JSON key is headwear in lower case; the field name headWear would not match it without
     * this annotation.
     */
    @SerializedName("headwear")
    private String headWear; //头饰
    private String vip_valid_date; //会员有效期
    private String vip_status_desc; //会员状态描述

    /**
     * Kept as an untyped Gson JsonObject, so callers read its members by key themselves; no
     * structure is checked here.
     */
    private JsonObject subscribe_info;

    public final boolean is_ever_vip() {
        return this.is_ever_vip;
    }

    public final void set_ever_vip(boolean is_ever_vip) {
        this.is_ever_vip = is_ever_vip;
    }

    public final boolean is_vip() {
        return this.is_vip;
    }

    public final void set_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public final boolean is_forever_vip() {
        return this.is_forever_vip;
    }

    public final void set_forever_vip(boolean is_forever_vip) {
        this.is_forever_vip = is_forever_vip;
    }

    public final int getMember_id() {
        return this.member_id;
    }

    public final void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getHeadWear() {
        return this.headWear;
    }

    public final void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public final String getVip_valid_date() {
        return this.vip_valid_date;
    }

    public final void setVip_valid_date(String vip_valid_date) {
        this.vip_valid_date = vip_valid_date;
    }

    public final String getVip_status_desc() {
        return this.vip_status_desc;
    }

    public final void setVip_status_desc(String vip_status_desc) {
        this.vip_status_desc = vip_status_desc;
    }

    public final JsonObject getSubscribe_info() {
        return this.subscribe_info;
    }

    public final void setSubscribe_info(JsonObject subscribe_info) {
        this.subscribe_info = subscribe_info;
    }

}
