package model;

import vo.StoryItem;

/**
 * A story's detail page: the content info plus what the page decides with, namely ranking,
 * charging (0 free, 1 free for VIP, 2 paid), the buy code, the play record, parental control
 * and the comment count.
 */
public class StoryDetailInfo extends ContentInfo implements StoryItem {
    private RankInfo rank;
    private String thumbUrl;
    private int chargeType;
    private int buyCode;
    private Object record;
    private int controlType;
    private String controlTip;
    private String commentCount;
    private String extraInfo;
    private boolean storyChanged;

    public RankInfo getRank() {
        return rank;
    }

    public void setRank(RankInfo rank) {
        this.rank = rank;
    }

    /** The content kind, under the name the detail screen reads it by. */
    public String getType() {
        return getContentKind();
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getBuyCode() {
        return buyCode;
    }

    public void setBuyCode(int buyCode) {
        this.buyCode = buyCode;
    }

    public Object getRecord() {
        return record;
    }

    public void setRecord(Object record) {
        this.record = record;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getControlTip() {
        return controlTip;
    }

    public void setControlTip(String controlTip) {
        this.controlTip = controlTip;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** True when the page had shown another story before this one. */
    public boolean isStoryChanged() {
        return storyChanged;
    }

    public void setStoryChanged(boolean storyChanged) {
        this.storyChanged = storyChanged;
    }
}
