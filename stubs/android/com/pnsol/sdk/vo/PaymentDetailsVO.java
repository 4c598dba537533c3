package com.pnsol.sdk.vo;

/**
 * Stands in for the card-payment device SDK's payment record (the SDK is not served): the
 * transaction and the host's response.
 */
public class PaymentDetailsVO {
    private final TransactionVO transactionVO;
    private final HostResponseVO hostResponse;

    public PaymentDetailsVO(TransactionVO transactionVO, HostResponseVO hostResponse) {
        this.transactionVO = transactionVO;
        this.hostResponse = hostResponse;
    }

    public TransactionVO getTransactionVO() {
        return transactionVO;
    }

    public HostResponseVO getHostResponse() {
        return hostResponse;
    }
}
