/*
 * Holds control settings: three int switches, a daily listening cap and a list of start and end
 * time windows, each read from a JSON key.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ControlInfoResult extends BaseResult {
    /**
     * The initial value 2 holds only when the object is built through its no-argument constructor
     * and the key is absent, and a parser that skips constructors leaves 0 instead. The same
     * applies to video_control and personal_control.
     */
    @SerializedName("age_switch_control")
    private int age_switch_control = 2;

    /**
     * Null when the key is absent; each entry holds its start and end times as raw strings with no
     * ordering check.
     */
    @SerializedName("time_list")
    private List<TimeBean> time_list;

    @SerializedName("video_control")
    private int video_control = 2;

    private int personal_control = 2;

    /**
     * The annotation string must match the response key exactly, and because this field has no
     * initializer an absent key leaves it at 0.
     */
    @SerializedName("listen_max_time_daliy")
    private int listen_max_time_daliy;

    public final int getAge_switch_control() {
        return this.age_switch_control;
    }

    public final int getListen_max_time_daliy() {
        return this.listen_max_time_daliy;
    }

    public final int getPersonal_control() {
        return this.personal_control;
    }

    public final List<TimeBean> getTime_list() {
        return this.time_list;
    }

    public final int getVideo_control() {
        return this.video_control;
    }

    public final void setAge_switch_control(int age_switch_control) {
        this.age_switch_control = age_switch_control;
    }

    public final void setListen_max_time_daliy(int listen_max_time_daliy) {
        this.listen_max_time_daliy = listen_max_time_daliy;
    }

    public final void setPersonal_control(int personal_control) {
        this.personal_control = personal_control;
    }

    public final void setTime_list(List<TimeBean> time_list) {
        this.time_list = time_list;
    }

    public final void setVideo_control(int video_control) {
        this.video_control = video_control;
    }

    public static final class TimeBean {
        @SerializedName("start_time")
        private String start_time;

        @SerializedName("end_time")
        private String end_time;

        public final String getEnd_time() {
            return end_time;
        }

        public final void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public final String getStart_time() {
            return start_time;
        }

        public final void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
