/*
 * Holds a user's editable profile: id, phone number, name, gender, birthday, province, city, bio
 * and an anonymity flag. Each is read from a key equal to its field name, except is_anonymous.
 * Every field is a String or a Boolean, so absent keys read as null, and no value is parsed or
 * checked here.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

/**
 * Left non-final so that PropertyResult can extend it and inherit these fields along with their
 * keys.
 */
public class ProfileResult extends BaseResult {

    @SerializedName("user_id")
    private String user_id;//用户ID

    @SerializedName("mobile")
    private String mobile;//手机号

    @SerializedName("realname")
    private String realname;//昵称

    @SerializedName("gender")
    private String gender;//性别

    /**
     * birthday and gender stay Strings; no date or enum parsing happens here.
     */
    @SerializedName("birthday")
    private String birthday;//生日

    @SerializedName("province")
    private String province;//省份

    @SerializedName("city")
    private String city;//城市

    @SerializedName("bio")
    private String bio;//简介

    /**
     * The key is is_anonymous while the field is isAnonymous; the boxed Boolean is null when the
     * key is absent, so isAnonymous() can return null.
     */
    @SerializedName("is_anonymous")
    private Boolean isAnonymous;//是否匿名

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getRealname() {
        return this.realname;
    }

    public final void setRealname(String realname) {
        this.realname = realname;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getBio() {
        return this.bio;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final Boolean isAnonymous() {
        return this.isAnonymous;
    }

    public final void setAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
