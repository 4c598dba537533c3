package com.BeldeRix.Beans;

/**
 * Holds one AEPS wallet transaction as AepsWalletTransaction reads it from JSON and as
 * AepsTransactionAdapter shows it in a row.
 */
public class AepsTransactionBean {
    /**
     * ID and amount are whole numbers read with getInt, so a reply entry that lacks either key
     * fails the whole parse.
     */
    private int RWalletTransactionID, Amount;
    /**
     * Factor and the creation date are shown exactly as received.
     */
    private String Factor, CreateDate, MemberID;
    private boolean IsActive;

    public int getRWalletTransactionID() {
        return RWalletTransactionID;
    }

    public void setRWalletTransactionID(int RWalletTransactionID) {
        this.RWalletTransactionID = RWalletTransactionID;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getFactor() {
        return Factor;
    }

    public void setFactor(String factor) {
        Factor = factor;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }
}
