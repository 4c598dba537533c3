/*
 * Lists the AEPS wallet history. onCreateView reads the login codes and calls getList, which
 * requests the history on a worker thread and turns each JSON entry into an AepsTransactionBean.
 * It then sets an AepsTransactionAdapter over the beans on the UI thread. A reply under "Unknown"
 * is treated as a message from the server instead of a list.
 */
package com.BeldeRix.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.BeldeRix.Adapter.AepsTransactionAdapter;
import com.BeldeRix.Beans.AepsTransactionBean;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AepsWalletTransaction extends Fragment {

    private ListView listView;
    private String mcode, msrno;
    private GoogleProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aeps_wallet_transaction, container, false);
        listView = view.findViewById(R.id.listView);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        mcode = sharedPreferences.getString("MyCode", "");
        msrno = sharedPreferences.getString("Msrno", "");
        progressDialog = new GoogleProgressDialog(getActivity());
        getList();
        return view;
    }

    private void getList() {
        progressDialog.show();
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        data.add(ApiConstants.BaseUrl);
        // The operation name is also the key the reply's array is read from below.
        data.add("aepswallethistory");
        data.add(mcode);
        data.add(ApiConstants.deviceid);
        data.add(msrno);

        // Each name here pairs with the value at the same index in data.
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
                    final JSONObject jo = new JSONObject(response);
                    // When this key is present, the first element's ResponseStatus is toasted and
                    // the list is left as it was; the method returns before the history key is
                    // read.
                    if (jo.has("Unknown")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, jo.optJSONArray("Unknown").optJSONObject(0).optString("ResponseStatus"), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    JSONArray jsonArray = jo.getJSONArray("aepswallethistory");
                    final List<AepsTransactionBean> beans = new ArrayList<AepsTransactionBean>();
                    // An empty array still sets an adapter, which then shows no rows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        AepsTransactionBean bean = new AepsTransactionBean();
                        // getInt and getString throw on a missing key, so one bad entry drops the
                        // whole list through the catch below, and nothing is shown.
                        bean.setRWalletTransactionID(obj.getInt("RWalletTransactionID"));
                        bean.setAmount(obj.getInt("Amount"));
                        bean.setFactor(obj.getString("Factor"));
                        bean.setCreateDate(obj.getString("CreateDate"));
                        beans.add(bean);
                    }
                    // The list is built entirely off the UI thread and is only handed to the
                    // ListView here, since views may only be changed on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.setAdapter(new AepsTransactionAdapter(activity, beans));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }
}
