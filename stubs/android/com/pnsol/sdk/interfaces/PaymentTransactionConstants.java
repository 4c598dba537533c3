package com.pnsol.sdk.interfaces;

/**
 * Stands in for the card-payment device SDK's transaction constants interface (the SDK is not
 * served); the app uses none of its constants.
 */
public interface PaymentTransactionConstants {
}
