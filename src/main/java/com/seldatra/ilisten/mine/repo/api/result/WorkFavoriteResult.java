/*
 * Holds one page of favorited works: a list of WorkResult entries, each pairing a route_url string
 * with a WorkInfo object, plus the page_token string of that page. Gson fills the list from the
 * list key and each WorkInfo from the nested info object, mapping JSON keys onto Java names that
 * differ from them.
 */
package com.seldatra.ilisten.mine.repo.api.result;

import base.BaseResult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WorkFavoriteResult extends BaseResult {
    @SerializedName("list")
    private List<WorkResult> workList;
    @SerializedName("page_token")
    private String pageToken;

    public static final class WorkInfo {
        /**
         * buy_type and chapter_count are ints, so missing keys read as 0; nothing here interprets
         * the value of buyType.
         */
        @SerializedName("buy_type")
        private int buyType;
        @SerializedName("chapter_count")
        private int chapterCount;
        /**
         * content_type arrives as a raw string and is stored without conversion.
         */
        @SerializedName("content_type")
        private String contentKindStr;
        /**
         * Defaults to sq. Gson uses the implicit no-arg constructor, so a response without
         * icon_style keeps sq, while an explicit JSON null sets the field to null.
         */
        @SerializedName("icon_style")
        private String iconStyle = "sq";
        @SerializedName("icon")
        private String workIcon;
        /**
         * The id, icon, intro and name keys fill the workId, workIcon, workIntro and workName
         * fields.
         */
        @SerializedName("id")
        private String workId;
        @SerializedName("intro")
        private String workIntro;
        @SerializedName("name")
        private String workName;

        public final int getBuyType() {
            return this.buyType;
        }

        public final int getChapterCount() {
            return this.chapterCount;
        }

        public final String getContentKindStr() {
            return this.contentKindStr;
        }

        public final String getIconStyle() {
            return this.iconStyle;
        }

        public final String getWorkIcon() {
            return this.workIcon;
        }

        public final String getWorkId() {
            return this.workId;
        }

        public final String getWorkIntro() {
            return this.workIntro;
        }

        public final String getWorkName() {
            return this.workName;
        }

        public final void setBuyType(int buyType) {
            this.buyType = buyType;
        }

        public final void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public final void setContentKindStr(String contentKindStr) {
            this.contentKindStr = contentKindStr;
        }

        public final void setIconStyle(String iconStyle) {
            this.iconStyle = iconStyle;
        }

        public final void setWorkIcon(String workIcon) {
            this.workIcon = workIcon;
        }

        public final void setWorkId(String workId) {
            this.workId = workId;
        }

        public final void setWorkIntro(String workIntro) {
            this.workIntro = workIntro;
        }

        public final void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    public static final class WorkResult {
        @SerializedName("route_url")
        private String routeUrl;
        /**
         * Built from the info object; it is null when the entry lacks that object, so check
         * getWorkInfo() for null before reading its fields.
         */
        @SerializedName("info")
        private WorkInfo workInfo;

        public final String getRouteUrl() {
            return this.routeUrl;
        }

        public final WorkInfo getWorkInfo() {
            return this.workInfo;
        }

        public final void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public final void setWorkInfo(WorkInfo workInfo) {
            this.workInfo = workInfo;
        }
    }

    public final String getPageToken() {
        return this.pageToken;
    }

    public final List<WorkResult> getWorkList() {
        return this.workList;
    }

    public final void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public final void setWorkList(List<WorkResult> list) {
        this.workList = list;
    }
}
