/*
 * All lookup happens in the constructor, so a fresh reading needs a new instance; the getters only
 * return what it stored. canGetLocation tells whether a provider was enabled and permission
 * granted, not whether a location was found, so a true result can still come with 0, 0. When it is
 * false, callers can call showSettingsAlert to send the user to the location settings.
 */
package com.BeldeRix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Reads the last known location once, from the GPS or the network provider; latitude and
 * longitude stay 0 when no location is known.
 */
public class GpsTracker {

    private final Context mContext;
    private boolean canGetLocation;
    private double latitude, longitude;

    public GpsTracker(Context context) {
        this.mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both conditions are needed: with no enabled provider, or without fine location
        // permission, nothing is read and canGetLocation stays false.
        if ((isGPSEnabled || isNetworkEnabled) && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            canGetLocation = true;
            Location location = null;
            // GPS is tried first; the network provider is asked only when GPS gave nothing.
            if (isGPSEnabled)
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && isNetworkEnabled)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The dialog needs a Context that can show windows, such as an Activity; Cancel just closes
     * it.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }
}
