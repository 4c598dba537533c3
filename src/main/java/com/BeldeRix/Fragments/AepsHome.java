/*
 * Shows the AEPS balance and the main wallet balance. When the view is created, it reads the login
 * codes from shared preferences and asks the server for both balances on a worker thread. The
 * answer is written into the two text views on the UI thread. The progress dialog is shown before
 * the request and dismissed whether the request succeeds or fails.
 */
package com.BeldeRix.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class AepsHome extends Fragment {

    private TextView aepsBalance, walletBalance;
    private String mcode, msrno;
    private GoogleProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_home, container, false);
        aepsBalance = view.findViewById(R.id.aeps_balance);
        walletBalance = view.findViewById(R.id.wallet_balance);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        // A missing login entry gives an empty string, which is sent as is.
        mcode = sharedPreferences.getString("MyCode", "");
        msrno = sharedPreferences.getString("Msrno", "");
        progressDialog = new GoogleProgressDialog(getActivity());
        getBalance();
        return view;
    }

    private void getBalance() {
        progressDialog.show();
        // params holds the names and data the values, paired by index, so both lists must grow in
        // the same order; "aepsbalance" at index 1 is the operation name.
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        data.add(ApiConstants.BaseUrl);
        data.add("aepsbalance");
        data.add(mcode);
        data.add(ApiConstants.deviceid);
        data.add(msrno);

        params.add("url");
        params.add("OperationName");
        params.add("mcode");
        params.add("deviceid");
        params.add("msrno");
        final Activity activity = getActivity();
        new Thread() {
            public void run() {
                GetResponce sr = new GetResponce(activity, params, data);
                try {
                    String response = sr.execute().get().toString();
                    progressDialog.dismiss();
                    // Expects an array under the operation's own key whose first element holds
                    // both balances; optString gives "" for a missing field, and the view then
                    // shows just "Rs ".
                    final JSONObject obj = new JSONObject(response).getJSONArray("aepsbalance").getJSONObject(0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aepsBalance.setText("Rs " + obj.optString("AepsBalance"));
                            walletBalance.setText("Rs " + obj.optString("Balance"));
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as an answer without the array, leaves both texts
                    // unchanged.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }
}
