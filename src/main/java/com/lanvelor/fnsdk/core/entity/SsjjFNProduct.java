/*
 * Mutable data for one purchase request passed to pay. Every field is public and may be null, and
 * rate defaults to 0.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String productName;
    public String productDesc;
    public String price;
    public String productCount;
    public int rate;
    public String productId;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;

    public SsjjFNProduct() {
    }

    /**
     * Copies field by field. Since each field is a String or an int, later changes to either
     * object do not show in the other.
     */
    public SsjjFNProduct(SsjjFNProduct other) {
        uid = other.uid;
        productName = other.productName;
        productDesc = other.productDesc;
        price = other.price;
        productCount = other.productCount;
        rate = other.rate;
        productId = other.productId;
        coinName = other.coinName;
        callbackInfo = other.callbackInfo;
        serverId = other.serverId;
        roleName = other.roleName;
        roleId = other.roleId;
        level = other.level;
    }

    @Override
    public String toString() {
        // Only uid, productId, price and serverId appear, so log lines leave out role names and
        // callback data.
        return "SsjjFNProduct{uid=" + uid + ", productId=" + productId + ", price=" + price
                + ", serverId=" + serverId + "}";
    }
}
