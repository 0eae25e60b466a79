/*
 * Gson maps the video detail payload onto this model, with @SerializedName tying each field to a
 * JSON key so Java names can differ from the keys. It groups syllabus categories, statistics, user
 * class state, extended info, goods and video info, plus two Boolean flags. Getters and setters
 * only read and write the fields, with no checks or defaults.
 */
package com.seldatra.android.course.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VideoDetailResult extends BaseResult {
    /**
     * Filled from class_list: each entry is a SyllabusCategoryResult holding a category name and
     * its chapters.
     */
    @SerializedName("class_list")
    private List<SyllabusCategoryResult> classList;
    @SerializedName("statis_info")
    private StatisticsInfoResult statisticsInfoResult;
    @SerializedName("user_class_state")
    private UserClassStateResult userClassStateResult;
    @SerializedName("video_extend_info")
    private VideoExtendInfoResult videoExtendInfoResult;
    @SerializedName("goods")
    private VideoGoodsResult videoGoodsResult;
    @SerializedName("video_info")
    private VideoInfoResult2 videoInfoResult;

    /**
     * A boxed Boolean rather than boolean, so a missing key leaves null and callers can tell
     * "absent" from false.
     */
    @SerializedName("is_auth")
    private Boolean is_auth;

    @SerializedName("is_favorite")
    private Boolean is_favorite;

    public final List<SyllabusCategoryResult> getClassList() {
        return this.classList;
    }

    public final StatisticsInfoResult getStatisticsInfoResult() {
        return this.statisticsInfoResult;
    }

    public final UserClassStateResult getUserClassStateResult() {
        return this.userClassStateResult;
    }

    public final VideoExtendInfoResult getVideoExtendInfoResult() {
        return this.videoExtendInfoResult;
    }

    public final VideoGoodsResult getVideoGoodsResult() {
        return this.videoGoodsResult;
    }

    public final VideoInfoResult2 getVideoInfoResult() {
        return this.videoInfoResult;
    }

    public final void setClassList(List<SyllabusCategoryResult> classList) {
        this.classList = classList;
    }

    public final void setStatisticsInfoResult(StatisticsInfoResult statisticsInfoResult) {
        this.statisticsInfoResult = statisticsInfoResult;
    }

    public final void setUserClassStateResult(UserClassStateResult userClassStateResult) {
        this.userClassStateResult = userClassStateResult;
    }

    public final void setVideoExtendInfoResult(VideoExtendInfoResult videoExtendInfoResult) {
        this.videoExtendInfoResult = videoExtendInfoResult;
    }

    public final void setVideoGoodsResult(VideoGoodsResult videoGoodsResult) {
        this.videoGoodsResult = videoGoodsResult;
    }

    public final void setVideoInfoResult(VideoInfoResult2 videoInfoResult) {
        this.videoInfoResult = videoInfoResult;
    }

    /**
     * Returns the raw Boolean, which may be null, so unboxing it straight into a boolean throws
     * NullPointerException when the key was absent.
     */
    public final Boolean is_auth() {
        return is_auth;
    }

    public final void set_auth(Boolean is_auth) {
        this.is_auth = is_auth;
    }

    public final Boolean is_favorite() {
        return is_favorite;
    }

    public final void set_favorite(Boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
