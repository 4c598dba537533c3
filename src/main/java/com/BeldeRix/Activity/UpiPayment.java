/*
 * Shows the logged-in member's payments in a RecyclerView, fetched over HTTP with Volley.
 * onCreateView reads the member id from shared preferences, attaches an adapter over the empty
 * paymentList, and starts loadPaymentList. The response listener parses the JSON, refills
 * paymentList and attaches a fresh adapter. The button opens PaymentSendActivity for a result, and
 * onActivityResult reloads the list only when that screen returns RESULT_OK for
 * OXYPAY_REQUEST_CODE.
 */
package com.BeldeRix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BeldeRix.Adapter.PaymentListAdapter;
import com.BeldeRix.Beans.Payment;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.VolleySingleton;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpiPayment extends Fragment {

    /**
     * The request URL is BASE_URL + URL_PAYMENTS + member_id, so the member id must come last;
     * with an empty id the query ends in "user_id=".
     */
    static final String BASE_URL = ApiConstants.UpiBaseUrl;
    static final String URL_PAYMENTS = "/api/v1/payments?user_id=";
    /**
     * Read from the "Memberid" preference and defaulting to "" when that key is absent.
     */
    private String member_id;
    private SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    Context mContext;
    View mView;
    /**
     * Owned by the fragment and shared with every adapter built here; each successful response
     * clears it and fills it again.
     */
    private List<Payment> paymentList = new ArrayList<>();
    private static final int OXYPAY_REQUEST_CODE = 8888;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity, kept for the adapters and for the Volley queue used inside callbacks.
        mContext = getActivity();
        mView = inflater.inflate(R.layout.upi_payment, container, false);

        Button btnSendMoney=mView.findViewById(R.id.btnsendMoney);
        btnSendMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendMoneyActivity = new Intent(getActivity(), PaymentSendActivity.class);
                // Started from the fragment, so this fragment's onActivityResult receives the
                // result with the same request code.
                startActivityForResult(sendMoneyActivity, OXYPAY_REQUEST_CODE);
            }
        });

        // The preferences file is named by the sharedlogin string resource, the same file
        // WalletHistory reads for its login data.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        member_id = sharedPreferences.getString("Memberid","").toString();

        recyclerView = mView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        // An adapter over the still-empty list gives the RecyclerView something to bind before any
        // data arrives.
        PaymentListAdapter adapter = new PaymentListAdapter(mContext, paymentList);
        recyclerView.setAdapter(adapter);

        // Must run after member_id and recyclerView are set, because the request URL and the
        // response handler use both.
        loadPaymentList();
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled result, or one for another request code, leaves the current list as it is.
        if(requestCode==OXYPAY_REQUEST_CODE && resultCode == Activity.RESULT_OK ){
            loadPaymentList();
        }
    }

    private   void loadPaymentList(){
        // Views are looked up from mView on each call and captured as finals for the Volley
        // callbacks.
        final   ProgressBar progressBar = mView.findViewById(R.id.progressBar);
        final   TextView  empty_view = mView.findViewById(R.id.empty_view);
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,  BASE_URL + URL_PAYMENTS + member_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before parsing starts, so it goes away even when
                        // the JSON turns out to be malformed.
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            JSONObject json = new JSONObject(response);
                            // The expected shape is {"data":{"count":n,"payments":[...]}}. A
                            // missing key here throws JSONException before clear, so the previous
                            // list stays on screen.
                            JSONObject data = json.getJSONObject("data");
                            Integer count = data.getInt("count");
                            JSONArray payments = data.getJSONArray("payments");

                            paymentList.clear();
                            for (int i = 0; i < payments.length(); ++i) {
                                JSONObject  object = payments.getJSONObject(i);
                                // getString throws when a field is missing, which stops the loop
                                // and leaves paymentList only partly refilled, with no new adapter
                                // set. The last argument is the fixed "+" for every payment.
                                Payment  payment = new Payment(
                                        object.getString("otxn_id"),
                                        object.getString("upi_txnStatus"),
                                        object.getString("rupi_name"),
                                        object.getString("otxn_note"),
                                        object.getString("otxn_amount"),
                                        object.getString("upi_txnDate"),
                                        "+"
                                );


                                paymentList.add(payment);
                            }

                            // The empty view is driven by the server's "count", not by the array
                            // length: shown when it is 0, hidden otherwise.
                            if(count==0){
                                empty_view.setVisibility(View.VISIBLE);
                            } else {
                                empty_view.setVisibility(View.GONE);
                            }

                            // A new adapter is attached over the same refilled list on each
                            // successful response.
                            PaymentListAdapter adapter = new PaymentListAdapter(mContext,paymentList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            // On a parse failure only the stack trace is printed and the user sees
                            // no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley may give a null message, for example on a timeout; the error's
                        // class name is shown then.
                        Toast.makeText(getActivity(), error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
                        // After an error the spinner is hidden and the list keeps whatever it held
                        // before.
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
        //adding our stringrequest to queue
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
}
