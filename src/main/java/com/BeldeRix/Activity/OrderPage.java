/*
 * Fills its labels from intent extras: the shown amount comes from payamt, while the request sends
 * the amount extra. It sends the recharge op with the stored MyCode, the device id and the Wi-Fi
 * IP address. The call runs on a worker thread. The reply's ResponseStatus always goes into
 * order_status; a ResponseCode of "1" returns to Home, and anything else shows a snackbar.
 */
package com.BeldeRix.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the order Mobile built; confirm sends the recharge op and shows its answer.
 */
public class OrderPage extends AppCompatActivity {
    private GoogleProgressDialog progressDialog;
    /**
     * Last ResponseStatus. It is written on the worker thread and read in the runnable posted to
     * the UI thread.
     */
    private String rStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_page);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Confirm Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new GoogleProgressDialog(this);
        Intent in = getIntent();
        ((TextView) findViewById(R.id.order_number)).setText(in.getStringExtra("number"));
        ((TextView) findViewById(R.id.order_operator)).setText(in.getStringExtra("op_name"));
        ((TextView) findViewById(R.id.order_service)).setText(in.getStringExtra("service_name"));
        ((TextView) findViewById(R.id.order_amount)).setText("Rs " + in.getStringExtra("payamt"));
        // Each tap on confirm starts a new request.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    private void recharge() {
        progressDialog.show();
        Intent in = getIntent();
        // WifiManager is taken from the application context rather than the activity.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // data and key are parallel lists: the values here are added in the same order as the key
        // names below, so data.get(i) goes with key.get(i). Reordering only one list pairs values
        // with the wrong names.
        data.add(ApiConstants.BaseUrl);
        data.add("recharge");
        // Sends an empty string when no member code was stored.
        data.add(getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE).getString("MyCode", ""));
        data.add(ApiConstants.deviceid);
        data.add(Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress()));
        data.add(in.getStringExtra("number"));
        data.add(in.getStringExtra("op_code"));
        data.add(in.getStringExtra("cir_code"));
        data.add(in.getStringExtra("amount"));
        data.add(in.getStringExtra("servicetype"));
        key.add("url");
        key.add("OperationName");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("number");
        key.add("operatorcode");
        key.add("circlecode");
        key.add("amount");
        key.add("servicetype");
        // A worker thread is used because execute().get() blocks until the reply arrives.
        new Thread() {
            @Override
            public void run() {
                try {
                    String response = new GetResponce(OrderPage.this, key, data).execute().get().toString();
                    Log.d("response recharge", response);
                    // Only the first element of the "recharge" array is read. A missing array or
                    // key throws and lands in the catch.
                    final JSONObject object = new JSONObject(response).getJSONArray("recharge").getJSONObject(0);
                    rStatus = object.getString("ResponseStatus");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.order_status)).setText(rStatus);
                            // optString yields "" for a missing ResponseCode, which counts as a
                            // failure instead of throwing.
                            if (object.optString("ResponseCode").equals("1")) {
                                Toast.makeText(OrderPage.this, rStatus, Toast.LENGTH_SHORT).show();
                                // On success Home opens and this screen is finished.
                                startActivity(new Intent(OrderPage.this, Home.class));
                                finish();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), rStatus, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure, from network to parsing, shows the same generic message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "request Failed", Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
                // Reached on both paths, because the catch does not rethrow.
                progressDialog.dismiss();
            }
        }.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
