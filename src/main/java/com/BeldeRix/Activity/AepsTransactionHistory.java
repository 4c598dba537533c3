/*
 * Shows the member's AEPS wallet history in a list. setBodyUI reads MyCode and Msrno from the
 * login preferences and calls getList. getList sends them with ApiConstants.deviceid to the
 * aepswallethistory operation on a background thread. It turns each element of the reply's
 * aepswallethistory array into an AepsTransactionBean, then sets an AepsTransactionAdapter over
 * that list on the UI thread. A reply with an Unknown array whose status is "No Transaction" shows
 * a toast.
 */
package com.BeldeRix.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.BeldeRix.Adapter.AepsTransactionAdapter;
import com.BeldeRix.Beans.AepsTransactionBean;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AepsTransactionHistory extends AppCompatActivity {

    private WifiManager wifiManager;
    /**
     * devip is the Wi-Fi IPv4 address in dotted form. It appears only in the debug log, while the
     * request itself sends ApiConstants.deviceid.
     */
    private String devip, mcode, msr;
    private SharedPreferences sharedPreferences;
    private GoogleProgressDialog progressDialog;
    private List<AepsTransactionBean> aepsTransactionBeans;
    private ListView listView;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_aeps_transaction_history);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        } else
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs after setContentView because setBodyUI looks up the toolbar and list view.
        setBodyUI();

    }

    private void setBodyUI() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.listView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("AEPS Transaction History");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        aepsTransactionBeans = new ArrayList<AepsTransactionBean>();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        devip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        // The preferences file name comes from a string resource, and missing keys read as "".
        sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin),MODE_PRIVATE);
        mcode = sharedPreferences.getString("MyCode","").toString();
        msr = sharedPreferences.getString("Msrno","");
        progressDialog = new GoogleProgressDialog(AepsTransactionHistory.this);

        getList();
    }

    /**
     * Key and Value are parallel lists, and their add order (url, OperationName, mcode, deviceid,
     * msrno) must match pair by pair.
     */
    private void getList() {

        progressDialog.show();
        ArrayList<String> Key = new ArrayList<String>();
        ArrayList<String> Value = new ArrayList<String>();
        String url = ApiConstants.BaseUrl;
        Value.add(url);
        Value.add("aepswallethistory");
        Value.add(mcode);
        Value.add(ApiConstants.deviceid);
        Value.add(msr);

        Key.add("url");
        Key.add("OperationName");
        Key.add("mcode");
        Key.add("deviceid");
        Key.add("msrno");

        Log.d("params aeps transaction",url + "..." +"aepswallethistory" +"..."+mcode + "..." + devip + "..." + msr);

        new Thread() {
            public void run() {

                GetResponce myWebReq = new GetResponce(AepsTransactionHistory.this, Key, Value);
                try {
                    // get() blocks until the request completes, which is why this runs on a
                    // separate thread.
                    String response = myWebReq.execute().get().toString();

                    progressDialog.dismiss();
                    Log.d("response", response);
                    JSONObject jo = new JSONObject(response);

                    // The raw text is searched for "Unknown" before parsing that array. The status
                    // is compared ignoring case, and any other status produces no message.
                    if (response.contains("Unknown"))
                    {
                        JSONArray jsonArray = jo.getJSONArray("Unknown");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String status = jsonObject.getString("ResponseStatus");
                        if (status.equalsIgnoreCase("No Transaction"))
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(AepsTransactionHistory.this, "No Transcation found", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }
                    // If the reply has no aepswallethistory array, getJSONArray throws a
                    // JSONException that is caught below, and no adapter is set.
                    JSONArray jsonArray = jo.getJSONArray("aepswallethistory");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AepsTransactionBean aepsTransactionBean = new AepsTransactionBean();
                        // getInt truncates numeric values, so an Amount of 150.75 is stored as
                        // 150. A missing field in any element stops the loop and is caught below,
                        // leaving the list unshown.
                        aepsTransactionBean.setRWalletTransactionID(jsonObject.getInt("RWalletTransactionID"));
                        aepsTransactionBean.setAmount(jsonObject.getInt("Amount"));
                        aepsTransactionBean.setFactor(jsonObject.getString("Factor"));
                        aepsTransactionBean.setCreateDate(jsonObject.getString("CreateDate"));
                        aepsTransactionBean.setMemberID(jsonObject.getString("MemberID"));
                        aepsTransactionBean.setIsActive(jsonObject.getBoolean("IsActive"));
                        aepsTransactionBeans.add(aepsTransactionBean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The adapter is created inside runOnUiThread because the ListView may
                            // only be touched from the UI thread.
                            AepsTransactionAdapter aepsTransactionAdapter = new AepsTransactionAdapter(AepsTransactionHistory.this,aepsTransactionBeans);
                            listView.setAdapter(aepsTransactionAdapter);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached on both the success and the failure paths, so the progress dialog never
                // stays open after the request ends.
                progressDialog.dismiss();
            }
        }.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    /**
     * Plays the reverse of the slide animation used on entry in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
