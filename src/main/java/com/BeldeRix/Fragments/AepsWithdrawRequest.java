/*
 * Uses the same amount form and request as AepsTransferAmount, sent as "aepswithdraw" under the
 * withdraw label.
 */
package com.BeldeRix.Fragments;

import com.BeldeRix.R;

public class AepsWithdrawRequest extends AepsTransferAmount {

    public AepsWithdrawRequest() {
        operation = "aepswithdraw";
        label = R.string.withdraw_request;
    }
}
