package com.pnsol.sdk.vo;

/**
 * Stands in for the card-payment device SDK's transaction record (the SDK is not served).
 */
public class TransactionVO {
    private final long transactionId;
    private final String merchantRefInvoiceNo;
    private final String status;
    private final boolean approved;

    public TransactionVO(long transactionId, String merchantRefInvoiceNo, String status, boolean approved) {
        this.transactionId = transactionId;
        this.merchantRefInvoiceNo = merchantRefInvoiceNo;
        this.status = status;
        this.approved = approved;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getMerchantRefInvoiceNo() {
        return merchantRefInvoiceNo;
    }

    public String getStatus() {
        return status;
    }

    public boolean isApproved() {
        return approved;
    }
}
