/*
 * Sends an amount typed by the user to the server under the operation name held in operation, then
 * shows the server's reply. onCreateView reads the login codes, labels the button from label and
 * checks the field before sending. sendData runs the request on a worker thread and switches to
 * the UI thread to show the result. A subclass sets operation and label in its constructor, which
 * runs before onCreateView reads either.
 */
package com.BeldeRix.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Moves an amount out of the AEPS wallet with the operation in {@code operation}: to the main
 * wallet here, to the bank in {@link AepsWithdrawRequest}.
 */
public class AepsTransferAmount extends Fragment {

    /**
     * Also the key the reply's array is read from, so the server must answer under the same name.
     */
    protected String operation = "aepstransfer";
    protected int label = R.string.transfer_amount;
    private EditText amount;
    private View mView;
    private String mcode, msrno;
    private GoogleProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_aeps_amount, container, false);
        amount = mView.findViewById(R.id.amount);
        Button submit = mView.findViewById(R.id.submit);
        submit.setText(label);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        mcode = sharedPreferences.getString("MyCode", "");
        msrno = sharedPreferences.getString("Msrno", "");
        progressDialog = new GoogleProgressDialog(getActivity());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; any other text, such as "0", is sent as
                // typed.
                if (TextUtils.isEmpty(amount.getText().toString()))
                    amount.setError(getString(R.string.please_enter_amount));
                else
                    sendData();
            }
        });
        return mView;
    }

    private void sendData() {
        progressDialog.show();
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        // Names in params and values in data are paired by index, so a new field must go into both
        // lists at the same position; the amount comes last.
        data.add(ApiConstants.BaseUrl);
        data.add(operation);
        data.add(mcode);
        data.add(ApiConstants.deviceid);
        data.add(msrno);
        data.add(amount.getText().toString());

        params.add("url");
        params.add("OperationName");
        params.add("mcode");
        params.add("deviceid");
        params.add("msrno");
        params.add("amount");
        final Activity activity = getActivity();
        new Thread() {
            public void run() {
                GetResponce sr = new GetResponce(activity, params, data);
                try {
                    String response = sr.execute().get().toString();
                    progressDialog.dismiss();
                    // For example, a reply of {"aepstransfer":[{"ResponseCode":"1",...}]} is read
                    // from its first element.
                    final JSONObject obj = new JSONObject(response).getJSONArray(operation).getJSONObject(0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The status text is shown for any reply that parses; only a
                            // ResponseCode of "1" also clears the field, so a failed request keeps
                            // the amount for another try.
                            Snackbar.make(mView, obj.optString("ResponseStatus"), Snackbar.LENGTH_SHORT).show();
                            if (obj.optString("ResponseCode").equals("1"))
                                amount.setText("");
                        }
                    });
                } catch (Exception e) {
                    // On an exception no message appears; the dialog closes and the amount stays
                    // in the field.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }
}
