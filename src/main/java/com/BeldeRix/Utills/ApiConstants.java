package com.BeldeRix.Utills;

/**
 * Addresses the app talks to. Each is a setting that a Java system property of the same name
 * overrides, so that a run can point it at servers on this machine.
 */
public class ApiConstants {

    public static String BaseUrl = System.getProperty("BaseUrl", "http://localhost:8085/backend/");

    public static String RazorpayUrl = System.getProperty("RazorpayUrl", "https://api.razorpay.com/");

    public static String UpiBaseUrl = System.getProperty("UpiBaseUrl", "https://api.upi-gateway.example/gateway/retailerb2b/public");

    // The device's ANDROID_ID, set by Login.
    public static String deviceid = "";
}
