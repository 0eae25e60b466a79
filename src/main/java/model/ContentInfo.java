/*
 * A plain mutable holder: every field is private with one public getter and one setter, no
 * constructor logic and no checks, so values read back exactly as last stored and fields never set
 * read as null, 0 or false.
 */
package model;

import java.util.List;

/**
 * What a content detail page shows of a content: titles, cover, tags, counts and links.
 */
public class ContentInfo {
    private String id;
    private String contentKind;
    private String typeId;
    private String title;
    private String subtitle;
    /**
     * Play count kept as text, so it is stored and returned as given and never parsed here.
     */
    private String playTimes;
    /**
     * Null until setTags runs; the list passed in is kept by reference and getTags hands back that
     * same instance.
     */
    private List<String> tags;
    private int chapterCount;
    private String aiPrompt;
    /**
     * Read by isFav and written by setFavorite; false until set.
     */
    private boolean fav;
    private int rateFlag;
    private String ratedMessage;
    private String coverUrl;
    private String bgImageUrl;
    private String linkUrl;
    private String infoUrl;
    private String introduction;
    private String summary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentKind() {
        return contentKind;
    }

    public void setContentKind(String contentKind) {
        this.contentKind = contentKind;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * May return null, not an empty list, when no tags were set; a caller that iterates must check
     * first.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns 0 when never set.
     */
    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getAiPrompt() {
        return aiPrompt;
    }

    public void setAiPrompt(String aiPrompt) {
        this.aiPrompt = aiPrompt;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Writes fav, the value isFav returns.
     */
    public void setFavorite(boolean fav) {
        this.fav = fav;
    }

    /**
     * 0 when never set; values are stored without range checks.
     */
    public int getRateFlag() {
        return rateFlag;
    }

    public void setRateFlag(int rateFlag) {
        this.rateFlag = rateFlag;
    }

    public String getRatedMessage() {
        return ratedMessage;
    }

    public void setRatedMessage(String ratedMessage) {
        this.ratedMessage = ratedMessage;
    }

    /**
     * Returns the stored url text; nothing here checks its form.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Like every setter here, null is stored as is, and getSummary then returns null rather than
     * an empty string.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
