package model;

/**
 * The pay QR code of a goods in the paying dialog: the goods, its type and quantity, and the
 * address the code encodes.
 */
public class QrPayState {
    private final String goodsId;
    private final Integer goodsType;
    private final int quantity;
    private String qrUrl;

    public QrPayState(String goodsId, Integer goodsType, int quantity) {
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.quantity = quantity;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
