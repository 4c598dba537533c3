package com.BeldeRix.Beans;

/**
 * A Razorpay order as the orders API answers it (read by Gson).
 */
public class OrderBean {
    private String id;
    private String entity;
    private int amount;
    private String currency;
    private String receipt;
    private String status;

    public String getId() {
        return id;
    }
}
