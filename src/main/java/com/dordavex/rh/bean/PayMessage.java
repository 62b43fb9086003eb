/*
 * Pairs an order id with the uid it was made for; both strings stay null until set.
 */
package com.dordavex.rh.bean;

/**
 * The fusion server's order for a payment.
 */
public class PayMessage {
    private String orderid;
    private String uid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
