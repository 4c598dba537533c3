/*
 * Collects a payee name, amount and note, checks that none is empty, and posts them with the
 * stored Memberid as user_id. The request goes to the payments path under UpiPayment.BASE_URL
 * through a Volley queue. Success sets RESULT_OK and closes the screen for the caller. Failure
 * keeps the screen open and toasts the server's body or the error text.
 */
package com.BeldeRix.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.BeldeRix.R;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.BeldeRix.Utills.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

public class PaymentSendActivity extends AppCompatActivity {

    private EditText name, amount, note;
    private GoogleProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_send);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Send Money");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new GoogleProgressDialog(this);
        name = findViewById(R.id.name);
        amount = findViewById(R.id.amount);
        note = findViewById(R.id.note);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and report only the first empty field. Text is not
                // trimmed, so a field holding only spaces passes.
                if (name.getText().toString().isEmpty()) {
                    showMessage("Please enter payee name");
                } else if (amount.getText().toString().isEmpty()) {
                    showMessage(getResources().getString(R.string.please_enter_amount));
                } else if (note.getText().toString().isEmpty()) {
                    showMessage("Please enter note");
                } else {
                    sendPayment();
                }
            }
        });
    }

    private void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    private void sendPayment() {
        progressDialog.show();
        // Memberid was saved at login, and an empty string is sent when it is absent.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        // The map is final so the anonymous request can return it from getParams. Volley sends
        // these entries form-encoded as the POST body.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", sharedPreferences.getString("Memberid", ""));
        params.put("name", name.getText().toString());
        params.put("amount", amount.getText().toString());
        params.put("note", note.getText().toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UpiPayment.BASE_URL + "/api/v1/payments",
                new Response.Listener<String>() {
                    // Volley delivers responses on the main thread, so the screen can be finished
                    // here directly.
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // The body is not read, so any successful HTTP reply counts as a sent
                        // payment.
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // The fallback runs in this order: the server's body as text if an HTTP
                        // response arrived, otherwise the error message, otherwise toString. A
                        // timeout with no response, for example, uses the message.
                        String message = error.networkResponse != null ? new String(error.networkResponse.data) : error.getMessage() != null ? error.getMessage() : error.toString();
                        Toast.makeText(PaymentSendActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Nothing is sent until the request is added to the queue VolleySingleton returns.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
