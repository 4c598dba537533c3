package com.BeldeRix.Beans;

/**
 * Holds one payment as text, fixed at construction; every field, the amount included, is a String.
 */
public class Payment {
    /**
     * id and sign have getters, but PaymentListAdapter shows neither.
     */
    private String id, status, name, note, amount, date, sign;

    public Payment(String id, String status, String name, String note, String amount, String date, String sign) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.note = note;
        // PaymentListAdapter prints this after "Rs ", so it must already be in display form.
        this.amount = amount;
        this.date = date;
        this.sign = sign;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getSign() {
        return sign;
    }
}
