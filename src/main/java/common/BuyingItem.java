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
    private String id;
    private String price;
    private String subTitle;
    private Integer badge;
    private String icon;
    private String bgColor;
    private String fontColor;
    private ReferInfo orderInfo;

    public BuyingItem(String style, int chargeType, String contentKind, String title, String url) {
        this.style = style;
        this.chargeType = chargeType;
        this.contentKind = contentKind;
        this.title = title;
        this.url = url;
    }

    /** An offer of the server's buying config: goods id and price, the struck-out price, badge flag, title and link. */
    public BuyingItem(String style, int chargeType, String contentKind, String id, String price,
                      String subTitle, Integer badge, String title, String url) {
        this(style, chargeType, contentKind, title, url);
        this.id = id;
        this.price = price;
        this.subTitle = subTitle;
        this.badge = badge;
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

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Integer getBadge() {
        return badge;
    }

    /** The link the buying bar opens (the url). */
    public String getAction() {
        return url;
    }

    /** The VIP kind of the offer ("K" knowledge, else story): the content kind. */
    public String getVipType() {
        return contentKind;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    /** Where the purchase was started from, passed on to the pay pages. */
    public ReferInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ReferInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
