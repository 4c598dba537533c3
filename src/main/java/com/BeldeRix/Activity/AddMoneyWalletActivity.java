/*
 * Lets a member top up a wallet through Razorpay Checkout in three asynchronous steps. A button
 * click validates the typed amount and, if the device is online, posts an order request through
 * RequestedServiceDataModel. onSuccess with tag 101 parses the reply into an OrderBean and opens
 * Checkout with that order id. Checkout then calls onPaymentSuccess, which sends the payment id
 * and amount to the app's server on a background thread and opens Home when ResponseCode contains
 * "1". Checkout calls onPaymentError on failure, which shows a failure dialog. The amount EditText
 * is re-read at every step, and member details come from LoginPrefs.
 */
package com.BeldeRix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.BeldeRix.Beans.OrderBean;
import com.BeldeRix.R;
import com.BeldeRix.ServerRequest.BaseRequestData;
import com.BeldeRix.ServerRequest.RequestedServiceDataModel;
import com.BeldeRix.ServerRequest.ResponseDelegate;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.BeldeRix.Utills.Util;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyWalletActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener, ResponseDelegate {
    /**
     * Used as the log tag when a payment callback throws.
     */
    private final static String TAG = AddMoneyWalletActivity.class.getSimpleName();
    /**
     * Context handed to GetResponce from inside the background thread.
     */
    Context ctx = AddMoneyWalletActivity.this;
    /**
     * Kept as a field rather than a local so the UI-thread Runnable can read it. It first holds
     * the whole reply, then is replaced by the first element of the atomaddamt array.
     */
    JSONObject jObj = null;
    private OrderBean orderBean;
    EditText amount;
    Button btn_add;
    String userid;
    SharedPreferences sharedPreferences;
    /**
     * txnid is a local six-digit reference used as the Checkout description and in the failure
     * dialog. It is not sent to the server, which receives the Razorpay payment id under the key
     * "txnid" instead.
     */
    String name, emailid, agent_id, id, currentDateandTime, txnid;
    private RequestedServiceDataModel requestedServiceDataModel;
    private GoogleProgressDialog progressDialog;
    Random random;
    String amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_add_money_wallet);

        // Status bar: clear translucency and apply the primary colour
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
        random = new Random();
        // nextInt(100001) yields 0 to 100000, and %06d pads it to six digits, so 42 becomes
        // "000042". The value is generated again in init and onResume.
        txnid = String.format("%06d", random.nextInt(100001));

        // Must run after setContentView because init looks up views from the inflated layout.
        init();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setTitle("Add Money To Wallet");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amount = findViewById(R.id.et_amount);
        btn_add = findViewById(R.id.btn_add_money);
        progressDialog = new GoogleProgressDialog(this);

        // Absent keys read as "". These values become the Checkout prefill (Mobile as contact,
        // Email) and the member id sent when crediting the wallet.
        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("Mobile", "").toString();
        name = sharedPreferences.getString("MemberName", "").toString();
        agent_id = sharedPreferences.getString("Memberid", "").toString();
        emailid = sharedPreferences.getString("Email", "").toString();

        // Loads Checkout resources ahead of time so the first payment screen opens faster.
        Checkout.preload(getApplicationContext());
        btn_add.setOnClickListener(this);

        random = new Random();
        txnid = String.format("%06d", random.nextInt(100001));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        currentDateandTime = dateFormat.format(date);
    }

    /**
     * Only whole numbers pass, because the text goes through Integer.parseInt. For example, 500000
     * is accepted, while 500001 gets a field error and no request is sent.
     */
    private void validations() {
        if (TextUtils.isEmpty(amount.getText().toString()))
            amount.setError("Please enter amount");
        else if (Integer.parseInt(amount.getText().toString()) > 500000)
            amount.setError("value exceeds the maximum transaction limit");
        else {
            serverRequestForOrderAPI();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_money:
                validations();
                break;
        }
    }

    private void serverRequestForOrderAPI() {
        // When offline, only a Snackbar is shown and no order is created.
        if (Util.isOnline(this))
        {
            // The activity is passed as both context and ResponseDelegate, so the order reply
            // arrives in onSuccess, onFailure or onNoNetwork below.
            requestedServiceDataModel = new RequestedServiceDataModel(ApiConstants.RazorpayUrl, this, this);
            BaseRequestData baseRequestData = new BaseRequestData();
            baseRequestData.setWebservice("orders");
            // onSuccess checks this tag to recognise the order reply.
            baseRequestData.setTag(101);
            baseRequestData.setServiceType(2);
            requestedServiceDataModel.setWebServiceType("");
            // Razorpay takes amounts in the smallest currency unit, so 250 rupees is sent as
            // "25000" paise.
            requestedServiceDataModel.putQurry("amount", String.valueOf(Integer.parseInt(amount.getText().toString()) * 100));
            requestedServiceDataModel.putQurry("currency", "INR");
            requestedServiceDataModel.putQurry("receipt", "order_rcptid_11");
            requestedServiceDataModel.putQurry("payment_capture", "1");
            requestedServiceDataModel.setUser("v1");
            requestedServiceDataModel.setBaseRequestData(baseRequestData);
            requestedServiceDataModel.execute();
        } else {

            View view = findViewById(android.R.id.content);
            Snackbar.make(view, "Please check your internet connection.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog is not cancelable, so it closes only through the close icon or the OK button, and
     * both of these just dismiss it.
     */
    private void dialogPaymentFailureWallet(String id, String amount, String status) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_payment_failure_wallet, null);
        alertDialog.setView(view);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        ImageView close = view.findViewById(R.id.close);
        TextView txnID = view.findViewById(R.id.txnID);
        TextView txnAmount = view.findViewById(R.id.txnAmount);
        TextView txnStatus = view.findViewById(R.id.txnStatus);
        Button btnOk = view.findViewById(R.id.btnOk);

        txnID.setText(id);
        txnAmount.setText(amount);
        txnStatus.setText(status);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Called with the order id from the server. The amount is recomputed from the EditText in
     * paise, the same way as in the order request. Any exception while building options or opening
     * Checkout is shown in a Snackbar.
     */
    public void startPayment(String id) {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.logo);

        try {
            JSONObject options = new JSONObject();
            options.put("name", name);
            options.put("description", txnid);
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            options.put("amount", Integer.parseInt(amount.getText().toString()) * 100);
            options.put("receipt", "order_rcptid_11");
            options.put("order_id", id);
            options.put("payment_capture", 1);

            // Prefill fills the Checkout form with the member's email and mobile number from
            // LoginPrefs.
            JSONObject preFill = new JSONObject();
            preFill.put("email", emailid);
            preFill.put("contact", userid);
            preFill.put("receipt", "order_rcptid_11");
            options.put("order_id", id);
            preFill.put("payment_capture", 1);

            options.put("prefill", preFill);

            // Opens the Checkout screen. The outcome returns through onPaymentSuccess or
            // onPaymentError, which this activity implements.
            co.open(this, options);

        } catch (Exception e) {
            Snackbar.make(findViewById(android.R.id.content), "Error in payment: " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Credits the wallet only after Razorpay reports success, passing the Razorpay payment id on
     * to the server.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {

        try {
            Snackbar.make(findViewById(android.R.id.content), "Payment Successful: " + razorpayPaymentID, Snackbar.LENGTH_SHORT).show();
            serverRequestForAddWalletBalance(razorpayPaymentID);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }

    }

    /**
     * The dialog shows the local txnid, the amount text as typed in rupees, and Razorpay's
     * response text as the status.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Snackbar.make(findViewById(android.R.id.content), "Payment failed: " + code + " " + response, Snackbar.LENGTH_SHORT).show();
            dialogPaymentFailureWallet(txnid, amount.getText().toString(), response);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }

    }

    @Override
    protected void onResume() {
        // A fresh txnid is drawn every time the activity returns to the foreground.
        random = new Random();
        txnid = String.format("%06d", random.nextInt(100001));
        super.onResume();
    }

    /**
     * Key and Value are parallel lists: entry i of Key names entry i of Value. Both add sequences
     * must keep the order url, OperationName, memberid, amt, status, txnid. The status is a fixed
     * "Success" because this is reached only from onPaymentSuccess.
     */
    private void serverRequestForAddWalletBalance(String paymentId) {

        progressDialog.show();
        ArrayList<String> Key = new ArrayList<String>();
        ArrayList<String> Value = new ArrayList<String>();

        Value.add(ApiConstants.BaseUrl);
        Value.add("atomaddamt");
        Value.add(agent_id);
        Value.add(amount.getText().toString());
        Value.add("Success");
        Value.add(paymentId);

        Key.add("url");
        Key.add("OperationName");
        Key.add("memberid");
        Key.add("amt");
        Key.add("status");
        Key.add("txnid");

        // get() waits for GetResponce to finish, so the call runs on its own thread rather than
        // blocking the UI thread.
        new Thread() {
            public void run() {

                GetResponce myWebReq = new GetResponce(ctx, Key, Value);
                try {
                    String response = myWebReq.execute().get().toString();
                    progressDialog.dismiss();
                    jObj = new JSONObject(response);

                    // Expects a reply of the form {"atomaddamt":[{...}]} and reads only the first
                    // element.
                    JSONArray myArray = jObj.getJSONArray("atomaddamt");
                    jObj = myArray.getJSONObject(0);

                    runOnUiThread(new Runnable() {
                        public void run() {

                            try {
                                // "1" is tested before "0", so a code such as "10" counts as
                                // success. The account-status branch is reached only when
                                // ResponseCode contains neither digit.
                                if (jObj.getString("ResponseCode").contains("1")) {
                                    Snackbar.make(findViewById(android.R.id.content), "Payment added successfully", Snackbar.LENGTH_SHORT).show();
                                    Intent intent = new Intent(AddMoneyWalletActivity.this, Home.class);
                                    // NEW_TASK with CLEAR_TASK drops this activity and the rest of
                                    // the back stack, so Back from Home does not return to the
                                    // payment screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                } else if (jObj.getString("ResponseCode").contains("0")) {

                                    Snackbar.make(findViewById(android.R.id.content), "Fail to add money!", Snackbar.LENGTH_SHORT).show();
                                } else if (jObj.getString("ResponseStatus").contains("Your account not active")) {

                                    startActivity(new Intent(getApplicationContext(), Home.class));
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (InterruptedException | ExecutionException | JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Fail to add money!", Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onSuccess(String response, BaseRequestData baseRequestData) {

        // Only the order reply is handled here. A reply without the substring "id" is ignored, and
        // no payment screen opens.
        if (baseRequestData.getTag() == 101) {
            if (response.contains("id")) {
                Gson gson = new Gson();
                orderBean = gson.fromJson(response, OrderBean.class);
                if (orderBean != null) {
                    startPayment(orderBean.getId());
                }
            }

        }
    }

    @Override
    public void onFailure(String response, BaseRequestData baseRequestData) {


    }

    @Override
    public void onNoNetwork(String response, BaseRequestData baseRequestData) {

    }
}
