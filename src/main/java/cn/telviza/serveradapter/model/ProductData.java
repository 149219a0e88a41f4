/*
 * Holds one VIP product as getProductList returns it, with read-only getters for every field.
 */
package cn.telviza.serveradapter.model;

/**
 * A VIP product of the login server; prices in yuan.
 */
public class ProductData {
    private long id;
    private String name;
    private double price;
    /**
     * discount flags whether discountPrice applies. Both prices are doubles, so yuan amounts can
     * carry binary rounding.
     */
    private boolean discount;
    private double discountPrice;
    private String des;
    private String subscriptImg;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public boolean isDiscount() {
        return discount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getDes() {
        return des;
    }

    public String getSubscriptImg() {
        return subscriptImg;
    }
}
