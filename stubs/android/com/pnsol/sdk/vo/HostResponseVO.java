package com.pnsol.sdk.vo;

/**
 * Stands in for the card-payment device SDK's host response (the SDK is not served).
 */
public class HostResponseVO {
    private final String rrn;

    public HostResponseVO(String rrn) {
        this.rrn = rrn;
    }

    public String getRRN() {
        return rrn;
    }
}
