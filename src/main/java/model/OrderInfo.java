package model;

/**
 * The goods a content is sold as: its goods id and price (in cents).
 */
public class OrderInfo {
    private int goodsId;
    private int price;

    public OrderInfo(int goodsId, int price) {
        this.goodsId = goodsId;
        this.price = price;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getPrice() {
        return price;
    }
}
