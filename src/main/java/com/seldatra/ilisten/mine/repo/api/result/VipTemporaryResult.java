/*
 * Holds one user's membership snapshot in a single flat object: status flags, valid days and
 * timestamp, a status description, a list of subscription records and an optional window with
 * text, image, button and audio. Unlike the other results here, most fields have no
 * @SerializedName, so Gson reads each JSON key by the exact field name; only WindowBean.voice is
 * renamed. The two nested static classes are filled from the sub_list array and the window object.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VipTemporaryResult extends BaseResult {
    /**
     * The three is_ flags are ints, not booleans as in VIPCardResult, so callers compare numbers;
     * a missing key leaves 0, and this code gives no meaning to any value.
     */
    private int is_forever_vip;
    private int is_subscribe;
    private int is_vip;
    /**
     * Null, not empty, when sub_list is missing from the response, so check for null before
     * iterating.
     */
    private List<SubListBean> sub_list;
    private String user_id;
    private String vip_status_desc;
    private int vip_valid_days;
    /**
     * Kept as the raw string from the response; nothing here parses it into a time.
     */
    private String vip_valid_ts;
    private WindowBean window;

    /**
     * One element of sub_list. Every field is a String, so amounts and times arrive as text and
     * are returned exactly as received.
     */
    public static final class SubListBean {
        private String amount;
        private String expires_time;
        private String good_id;
        private String platform;
        private String s_id;
        private String start_time;
        private String subscribe_id;

        public final String getAmount() {
            return this.amount;
        }

        public final String getExpires_time() {
            return this.expires_time;
        }

        public final String getGood_id() {
            return this.good_id;
        }

        public final String getPlatform() {
            return this.platform;
        }

        public final String getS_id() {
            return this.s_id;
        }

        public final String getStart_time() {
            return this.start_time;
        }

        public final String getSubscribe_id() {
            return this.subscribe_id;
        }

        public final void setAmount(String amount) {
            this.amount = amount;
        }

        public final void setExpires_time(String expiresTime) {
            this.expires_time = expiresTime;
        }

        public final void setGood_id(String goodId) {
            this.good_id = goodId;
        }

        public final void setPlatform(String platform) {
            this.platform = platform;
        }

        public final void setS_id(String sId) {
            this.s_id = sId;
        }

        public final void setStart_time(String startTime) {
            this.start_time = startTime;
        }

        public final void setSubscribe_id(String subscribeId) {
            this.subscribe_id = subscribeId;
        }
    }

    /**
     * Filled from the window object; the field is null when the response has none.
     */
    public static final class WindowBean {
        private String btn_route;
        private String btn_text;
        private String desc;
        private String image;
        private String title;
        /**
         * The JSON audio_url key fills voice, so getVoice and setVoice work on that URL; the other
         * window fields use their own names as keys.
         */
        @SerializedName("audio_url")
        private String voice;

        public final String getBtn_route() {
            return this.btn_route;
        }

        public final String getBtn_text() {
            return this.btn_text;
        }

        public final String getDesc() {
            return this.desc;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getVoice() {
            return this.voice;
        }

        public final void setBtn_route(String btnRoute) {
            this.btn_route = btnRoute;
        }

        public final void setBtn_text(String btnText) {
            this.btn_text = btnText;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setVoice(String voice) {
            this.voice = voice;
        }
    }

    public final List<SubListBean> getSub_list() {
        return this.sub_list;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final String getVip_status_desc() {
        return this.vip_status_desc;
    }

    public final int getVip_valid_days() {
        return this.vip_valid_days;
    }

    public final String getVip_valid_ts() {
        return this.vip_valid_ts;
    }

    public final WindowBean getWindow() {
        return this.window;
    }

    public final int is_forever_vip() {
        return this.is_forever_vip;
    }

    public final int is_subscribe() {
        return this.is_subscribe;
    }

    public final int is_vip() {
        return this.is_vip;
    }

    public final void setSub_list(List<SubListBean> list) {
        this.sub_list = list;
    }

    public final void setUser_id(String userId) {
        this.user_id = userId;
    }

    public final void setVip_status_desc(String vipStatusDesc) {
        this.vip_status_desc = vipStatusDesc;
    }

    public final void setVip_valid_days(int vipValidDays) {
        this.vip_valid_days = vipValidDays;
    }

    public final void setVip_valid_ts(String vipValidTs) {
        this.vip_valid_ts = vipValidTs;
    }

    public final void setWindow(WindowBean windowBean) {
        this.window = windowBean;
    }

    public final void set_forever_vip(int isForeverVip) {
        this.is_forever_vip = isForeverVip;
    }

    public final void set_subscribe(int isSubscribe) {
        this.is_subscribe = isSubscribe;
    }

    public final void set_vip(int isVip) {
        this.is_vip = isVip;
    }
}
