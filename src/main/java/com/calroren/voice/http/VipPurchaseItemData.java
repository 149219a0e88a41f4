/*
 * Holds one purchasable plan for display: its id, title, current and original price as strings,
 * and a hot flag; the only constructor assigns all five, so the field initializer values are
 * always overwritten.
 */
package com.calroren.voice.http;

public class VipPurchaseItemData {
    public int id = 1;                                       //套餐id
    public boolean isHot = false;                            //是否是热点

    public String nowPrice = "8.8";                           //现价
    public String originalPrice = "30";                       //原价
    public String title = "1个月";                              //套餐标题

    public VipPurchaseItemData(int id, String title, String nowPrice, String originalPrice, boolean isHot) {
        this.id = id;
        this.title = title;
        this.nowPrice = nowPrice;
        this.originalPrice = originalPrice;
        this.isHot = isHot;
    }
}
