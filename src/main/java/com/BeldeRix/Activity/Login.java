/*
 * Sends login, forgotpassword or signup ops to the server. On a successful login it stores the
 * member's details in shared preferences and moves to MPinActivity. A stored MyCode at start skips
 * the form entirely. Network work runs on a worker thread: send drives each request, post builds
 * the parallel key and value lists GetResponce takes, and showSnackbar posts messages back to the
 * UI thread. onCreate fills ApiConstants.deviceid before any op can send it.
 */
package com.BeldeRix.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.CommonUtils;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONObject;

public class Login extends AppCompatActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.txt_forgot)
    TextView txtForgot;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.txt_signUp)
    TextView txtSignUp;
    private SharedPreferences sharedPreferences;
    private GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The device's ANDROID_ID goes into a static field, so this screen and others can send it
        // as deviceid.
        ApiConstants.deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        progressDialog = new GoogleProgressDialog(this);
        sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        // A non-empty MyCode was saved by an earlier login, so the form is skipped. finish removes
        // Login from the back stack.
        if (!sharedPreferences.getString("MyCode", "").isEmpty()) {
            startActivity(new Intent(this, MPinActivity.class));
            finish();
        }
    }

    /**
     * One handler serves all three views. Both fields are read and trimmed on every click, so
     * whitespace-only input counts as empty.
     */
    @OnClick({R.id.txt_forgot, R.id.btn_login, R.id.txt_signUp})
    public void onViewClicked(View view) {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login:
                // The email is checked first, so only the first missing field is reported.
                if (email.isEmpty())
                    showSnackbar("please enter your email");
                else if (password.isEmpty())
                    showSnackbar("please enter your password");
                else
                    send("login", "email", email, "password", password, "deviceid", ApiConstants.deviceid);
                break;
            case R.id.txt_forgot:
                if (email.isEmpty())
                    showSnackbar("please enter your email");
                else
                    send("forgotpassword", "email", email);
                break;
            case R.id.txt_signUp:
                // Sign-up needs both fields, and only one combined message is shown.
                if (email.isEmpty() || password.isEmpty())
                    showSnackbar("please enter email and password to sign up");
                else
                    send("signup", "email", email, "password", password);
                break;
        }
    }

    // Sends the op with the given key/value pairs; a successful login goes on to MPinActivity,
    // every other answer shows its ResponseStatus.
    private void send(final String op, final String... pairs) {
        // The keyboard is hidden and the progress dialog shown on the UI thread before the worker
        // starts.
        CommonUtils.hideSoftKeyboard(this);
        progressDialog.show();
        // The request runs on its own thread because post waits on GetResponce's result through
        // get(), which would otherwise stall the UI.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The reply is an object holding an array under the op's own name, and only
                    // its first element is read; for example, a login is read from
                    // {"login":[{...}]}.
                    JSONObject first = new JSONObject(post(op, pairs)).getJSONArray(op).getJSONObject(0);
                    // Only a login with ResponseCode "1" takes this path. Every other op or code
                    // falls to the else branch.
                    if (op.equals("login") && first.getString("ResponseCode").equals("1")) {
                        String mcode = first.getString("MyCode");
                        // A second request, getoperator, uses the new mcode. Its first element is
                        // saved whole as a JSON string under resOperators.
                        JSONObject operators = new JSONObject(post("getoperator", "mcode", mcode, "deviceid", ApiConstants.deviceid))
                                .getJSONArray("getoperator").getJSONObject(0);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so MPinActivity can read these values as soon as it
                        // starts.
                        sharedPreferences.edit()
                                .putString("MyCode", mcode)
                                .putString("Memberid", first.getString("Memberid"))
                                .putString("Msrno", first.getString("Msrno"))
                                .putString("Mobile", first.getString("Mobile"))
                                .putString("MemberName", first.getString("MemberName"))
                                .putString("Email", first.getString("Email"))
                                .putString("Mpin", first.getString("Mpin"))
                                .putString("resOperators", operators.toString())
                                .apply();
                        // Starting the next screen and finishing are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(Login.this, MPinActivity.class));
                                finish();
                            }
                        });
                    } else {
                        showSnackbar(first.getString("ResponseStatus"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally dismisses the dialog on every path, failures included.
                    progressDialog.dismiss();
                }
            }
        };
        thread.start();
    }

    /**
     * Builds two parallel lists in which key.get(i) names data.get(i): url and OperationName come
     * first, then the caller's pairs. For example, post("forgotpassword", "email", "a@b") gives
     * keys [url, OperationName, email] and data [BaseUrl, forgotpassword, a@b]. An odd number of
     * pairs throws at pairs[i + 1].
     */
    private String post(String op, String... pairs) throws Exception {
        ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        key.add("url");
        data.add(ApiConstants.BaseUrl);
        key.add("OperationName");
        data.add(op);
        for (int i = 0; i < pairs.length; i += 2) {
            key.add(pairs[i]);
            data.add(pairs[i + 1]);
        }
        // get() blocks until the request's result arrives, so post must be called off the UI
        // thread.
        String response = new GetResponce(this, key, data).execute().get().toString();
        Log.d("response " + op, response);
        return response;
    }

    /**
     * Safe to call from any thread, since the snackbar is built inside a runnable posted to the UI
     * thread.
     */
    private void showSnackbar(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
                snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                // The empty listener only shows a "!" action in the status-bar colour; tapping it
                // just dismisses the snackbar.
                snackbar.setAction("!", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                snackbar.show();
            }
        });
    }
}
