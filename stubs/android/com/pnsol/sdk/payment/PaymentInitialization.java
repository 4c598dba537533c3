package com.pnsol.sdk.payment;

import android.content.Context;
import android.os.Handler;

import com.pnsol.sdk.vo.PaymentDetailsVO;

import java.util.ArrayList;

/**
 * Stands in for the card-payment device SDK's entry point (the SDK is not served): answers a
 * status query from the transaction records it holds (none unless a test adds them).
 */
public class PaymentInitialization {
    public static final ArrayList<PaymentDetailsVO> RECORDS = new ArrayList<>();

    public PaymentInitialization(Context context) {
    }

    /** Answers on the handler: 1018 with the records matching the id or the reference, else 1019. */
    public void getTransactionStatus(Handler handler, long trxnId, String refNo) {
        ArrayList<PaymentDetailsVO> found = new ArrayList<>();
        synchronized (RECORDS) {
            for (PaymentDetailsVO record : RECORDS) {
                if (record.getTransactionVO().getTransactionId() == trxnId
                        || record.getTransactionVO().getMerchantRefInvoiceNo().equals(refNo))
                    found.add(record);
            }
        }
        if (found.isEmpty())
            handler.obtainMessage(1019, "No transaction found for id " + trxnId + " and reference no " + refNo).sendToTarget();
        else
            handler.obtainMessage(1018, found).sendToTarget();
    }
}
