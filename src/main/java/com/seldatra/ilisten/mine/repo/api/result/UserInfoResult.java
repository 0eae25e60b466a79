/*
 * Holds one user's profile as Gson builds it from a JSON object, adding profile, purchase,
 * balance, membership and account fields to whatever BabyResult carries. Gson sets the private
 * fields directly by reflection through their @SerializedName keys, so the getters and setters
 * serve only the app's own code and renaming them does not change parsing. Nested objects come
 * back as VIPCardResult and PropertyResult instances.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import com.google.gson.annotations.SerializedName;

public class UserInfoResult extends BabyResult {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("email")
    private String email;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("regdate")
    private String regdate;
    @SerializedName("username")
    private String username;
    /**
     * A primitive, so a response without is_buy leaves it false, and a missing key looks the same
     * as an explicit false.
     */
    @SerializedName("is_buy")
    private boolean is_buy;
    /**
     * The JSON key bk fills the field shell, so changing the annotation, not the field name,
     * changes which key is read; as an int, a missing key leaves 0.
     */
    @SerializedName("bk")
    private int shell;
    @SerializedName("vip_info")
    private VIPCardResult vip_info;
    /**
     * Read from the account key, not from a key named property.
     */
    @SerializedName("account")
    private PropertyResult property;
    @SerializedName("headwear")
    private String headwear;

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getHeadwear() {
        return this.headwear;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final PropertyResult getProperty() {
        return this.property;
    }

    public final String getRegdate() {
        return this.regdate;
    }

    public final int getShell() {
        return this.shell;
    }

    public final String getUsername() {
        return this.username;
    }

    public final VIPCardResult getVip_info() {
        return this.vip_info;
    }

    public final boolean is_buy() {
        return this.is_buy;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setHeadwear(String headwear) {
        this.headwear = headwear;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setProperty(PropertyResult propertyResult) {
        this.property = propertyResult;
    }

    public final void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public final void setShell(int shell) {
        this.shell = shell;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setVip_info(VIPCardResult vipCardResult) {
        this.vip_info = vipCardResult;
    }

    public final void set_buy(boolean isBuy) {
        this.is_buy = isBuy;
    }
}
