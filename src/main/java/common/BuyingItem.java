package common;

/**
 * One purchase offer of a content, as the order service lists it and the buying bar shows it:
 * its style ("recommend", "great", "buy_tips", "paused_dialog", "player_tips", "has_auth"),
 * the charge type (0 free, 1 VIP, 2 paid), the content kind, the title and the link that opens
 * the purchase, plus the click event button and the corner radius of a tips row.
 */
public class BuyingItem {
    private String style;
    private int chargeType;
    private String contentKind;
    private String title;
    private String url;
    private BuyingButton button;
    private Integer cornerRadius;

    public BuyingItem(String style, int chargeType, String contentKind, String title, String url) {
        this.style = style;
        this.chargeType = chargeType;
        this.contentKind = contentKind;
        this.title = title;
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getContentKind() {
        return contentKind;
    }

    public void setContentKind(String contentKind) {
        this.contentKind = contentKind;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public BuyingButton getButton() {
        return button;
    }

    public void setButton(BuyingButton button) {
        this.button = button;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
