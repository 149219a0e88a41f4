package cn.telviza.serveradapter.model;

/**
 * An order request: a product, paid by type 1 WeChat or 2 Alipay.
 */
public class OrderEntity {
    private long productId;
    /**
     * Only 1 (WeChat) and 2 (Alipay) name a pay type.
     */
    private int type;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
