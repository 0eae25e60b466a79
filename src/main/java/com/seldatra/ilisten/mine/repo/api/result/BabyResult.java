/*
 * Adds one child profile's fields to PropertyResult, each mapped from the JSON key in its
 * @SerializedName annotation and exposed through plain getters and setters.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import com.google.gson.annotations.SerializedName;

/**
 * Not final, unlike the other result classes beside it, so it can be subclassed.
 */
public class BabyResult extends PropertyResult {

    @SerializedName("grade")
    private int grade;

    /**
     * An int flag, not a boolean; the getter is_choose() and the setter set_choose() pass the raw
     * number through unchanged.
     */
    @SerializedName("is_choose")
    private int is_choose;

    /**
     * The field named kid_avatar is filled from the middle_img key, not from a key of its own
     * name.
     */
    @SerializedName("middle_img")
    private String kid_avatar;

    /**
     * The birthday stays the String that was sent and is never parsed here, and gender and grade
     * are plain ints with no range check.
     */
    @SerializedName("kid_birthday")
    private String kid_birthday;

    @SerializedName("kid_gender")
    private int kid_gender;

    @SerializedName("kid_id")
    private String kid_id;

    @SerializedName("kid_name")
    private String kid_name;

    @SerializedName("kid_nickname")
    private String kid_nickname;

    public final int getGrade() {
        return this.grade;
    }

    public final String getKid_avatar() {
        return this.kid_avatar;
    }

    public final String getKid_birthday() {
        return this.kid_birthday;
    }

    public final int getKid_gender() {
        return this.kid_gender;
    }

    public final String getKid_id() {
        return this.kid_id;
    }

    public final String getKid_name() {
        return this.kid_name;
    }

    public final String getKid_nickname() {
        return this.kid_nickname;
    }

    public final int is_choose() {
        return this.is_choose;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    public final void setKid_avatar(String kid_avatar) {
        this.kid_avatar = kid_avatar;
    }

    public final void setKid_birthday(String kid_birthday) {
        this.kid_birthday = kid_birthday;
    }

    public final void setKid_gender(int kid_gender) {
        this.kid_gender = kid_gender;
    }

    public final void setKid_id(String kid_id) {
        this.kid_id = kid_id;
    }

    public final void setKid_name(String kid_name) {
        this.kid_name = kid_name;
    }

    public final void setKid_nickname(String kid_nickname) {
        this.kid_nickname = kid_nickname;
    }

    public final void set_choose(int is_choose) {
        this.is_choose = is_choose;
    }
}
