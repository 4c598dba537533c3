/*
 * Unlocks the app with a PIN stored on the device, then reports the device's location before
 * opening Home. onCreate styles the status bar, binds views, reads the member ids from the
 * LoginPrefs preferences, takes the Wi-Fi IP and asks for fine-location permission. It then wires
 * the PIN button and reads the current position into latitude and longitude. A matching PIN starts
 * serverRequestForSendLocation, which posts those values from a background thread and moves to
 * Home once a response arrives. The Logout row, wired in setBodyUI, hands off to
 * CommonUtils.logout.
 */
package com.BeldeRix.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRix.GpsTracker;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.CommonUtils;
import com.BeldeRix.Utills.GetResponce;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MPinActivity extends AppCompatActivity {

    public static final String AUTH_API_TAG = "auth";

    Context context = this;
    @BindView(R.id.Logout)
    LinearLayout Logout;
    @BindView(R.id.et_pin)
    Pinview et_pin;
    LocationManager locationManager;
    FloatingActionButton btn_mpin;
    private SharedPreferences sharedPreferences;
    private WifiManager wm;
    /**
     * Member ids from preferences and the dotted Wi-Fi IP, all filled in onCreate and sent with
     * the location request.
     */
    private String memberid,msr,devip;
    private static final int REQUEST_LOCATION = 1;
    private GpsTracker gpsTracker;
    /**
     * Position as text, set by getLocation; both stay null when the tracker cannot provide a
     * position.
     */
    String latitude,longitude;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the slide-in animation applies to this screen's entry;
        // the back paths use the mirrored pair.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin);
        // On KitKat and later the translucent flag is cleared and a white status bar with dark
        // icons is drawn behind a layout-fullscreen window; older devices simply go fullscreen.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
        Window w = getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        w.setAttributes(winParams);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        w.setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhite)); }
        else {
          getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Binding must follow setContentView, since views are looked up in the window, and must
        // come before setBodyUI, which uses Logout.
        ButterKnife.bind(this);
        context = this;
        btn_mpin=findViewById(R.id.btn_mpin);
        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);

        wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns the integer IPv4 address of the Wi-Fi connection into dotted text
        // for the LoginIP parameter.
        devip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        memberid=sharedPreferences.getString("Memberid","");
        msr=sharedPreferences.getString("Msrno","");

        // Location permission is asked for up front with code 1, then again with code 101 only if
        // it is still not granted when checked.
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_LOCATION);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            if(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } catch (Exception e) {
            e.printStackTrace(); }
        btn_mpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The PIN is checked only once fine location is granted; otherwise the tap
                    // just asks for permission again.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MPinActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    }
                    else {
                        // Checks run in order: empty, shorter than four characters, equal to the
                        // stored Mpin ignoring case, else wrong. For example, a two-digit entry
                        // stops at the second branch with 'please enter valid PIN'.
                        if(TextUtils.isEmpty(et_pin.getValue())){

                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "please enter your PIN", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(MPinActivity.this.getResources().getColor(R.color.color_status_bar));
                            // The action does nothing; it only adds a marker to the message.
                            snackbar.setAction("!", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            snackbar.show();

                        }  else if(et_pin.getValue().length()<4){

                            Snackbar snackbar= Snackbar.make(findViewById(android.R.id.content), "please enter valid PIN", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(MPinActivity.this.getResources().getColor(R.color.color_status_bar));
                            snackbar.setAction("!", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            snackbar.show();

                        }
                        else if(et_pin.getValue().equalsIgnoreCase(sharedPreferences.getString("Mpin","").toString())){

                            CommonUtils.hideSoftKeyboard(MPinActivity.this);

                            serverRequestForSendLocation();
                        }
                        else {
                            Snackbar snackbar= Snackbar.make(findViewById(android.R.id.content), "your PIN is wrong!", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(MPinActivity.this.getResources().getColor(R.color.color_status_bar));
                            snackbar.setAction("?", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            snackbar.show();
                            // A wrong PIN clears the boxes so the next attempt starts empty.
                            et_pin.setValue("");
                        }
                    }
                }catch (Exception e){

                    e.printStackTrace();
                }
                           }
        });
//      getting current location
        getLocation();
        setBodyUI();
    }
//    get current location
    public void getLocation() {
        // GpsTracker reads a position once here; when it cannot, it shows its settings alert and
        // the coordinates are left unset.
        gpsTracker = new GpsTracker(MPinActivity.this);
        if (gpsTracker.canGetLocation()) {
            double lati = gpsTracker.getLatitude();
            double longi = gpsTracker.getLongitude();
            latitude = String.valueOf(lati);
            longitude = String.valueOf(longi);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    private void setBodyUI() {

        // Re-reads the same LoginPrefs file opened in onCreate.
        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);

        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logout(MPinActivity.this);
            }
        });
    }

    private void serverRequestForSendLocation() {


        // The dialog cannot be cancelled, so it blocks input until the worker thread cancels it.
        final ProgressDialog pd = new ProgressDialog(MPinActivity.this);
        pd.setMessage("loading");
        pd.show();
        pd.setCancelable(false);

        // key and data are parallel lists: the name at index i labels the value at index i, so
        // both must be appended in the same order. For example, index 2 pairs MsrNo with msr.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();

        data.add(ApiConstants.BaseUrl);
        data.add("LocationData");
        data.add(msr);
        data.add(memberid);
        data.add(devip);
        // If getLocation found no position, these are still null and are sent as they are.
        data.add(latitude);
        data.add(longitude);

        key.add("url");
        key.add("OperationName");
        key.add("MsrNo");
        key.add("MemberId");
        key.add("LoginIP");
        key.add("Lat");
        key.add("Long");

        Thread thread = new Thread() {
            @Override
            public void run() {
                // Runs on its own thread because get() waits for the request's result, which would
                // freeze the screen if done on the UI thread.
                GetResponce getResponce = new GetResponce(context, key, data);
                try {
                    String response = getResponce.execute().get().toString();
                    Log.d("response", response);
                    pd.cancel();
                    if (response != null) {
                        // Navigation is posted to the UI thread; finish removes this screen so
                        // Back from Home does not return to the PIN prompt.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent=new Intent(MPinActivity.this, Home.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reached on every path, so the dialog also closes after a failed request, leaving
                // the user on this screen.
                pd.cancel();
            }
        };
        thread.start();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed already applies the reverse slide; the same pair is set again after it.
        this.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
