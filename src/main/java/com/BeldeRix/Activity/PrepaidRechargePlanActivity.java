/*
 * Runs the getplans request on a worker thread with the stored MyCode and device id. Each returned
 * plan becomes a map with amount, validity and description keys in the plans list. A SimpleAdapter
 * then shows that list on the UI thread. A tap returns the row's amount with RESULT_OK.
 */
package com.BeldeRix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the plans of the "operator" in the "cricle" from the getplans op; a tapped plan's amount
 * goes back to Mobile.
 */
public class PrepaidRechargePlanActivity extends AppCompatActivity {
    private ListView planList;
    private TextView noRecord;
    private GoogleProgressDialog progressDialog;
    /**
     * Filled once by the worker and read only after that, on the UI thread. Row positions match
     * indices here because the adapter wraps this same list.
     */
    private final List<Map<String, String>> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_recharge_plan);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Browse Plans");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        planList = findViewById(R.id.planList);
        noRecord = findViewById(R.id.no_record);
        progressDialog = new GoogleProgressDialog(this);
        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes plans directly; tapping the third row, for example, returns
                // plans.get(2)'s amount as the "amount" extra.
                setResult(RESULT_OK, new Intent().putExtra("amount", plans.get(position).get("amount")));
                finish();
            }
        });
        // Loading starts at creation, and the list stays empty until the reply is handled.
        getPlans();
    }

    private void getPlans() {
        progressDialog.show();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        // data and key are parallel lists, so their add order must match.
        data.add(ApiConstants.BaseUrl);
        data.add("getplans");
        data.add(sharedPreferences.getString("MyCode", ""));
        data.add(ApiConstants.deviceid);
        data.add(getIntent().getStringExtra("operator"));
        // The "cricle" extra is sent under the key "circle".
        data.add(getIntent().getStringExtra("cricle"));
        key.add("url");
        key.add("OperationName");
        key.add("mcode");
        key.add("deviceid");
        key.add("operator");
        key.add("circle");
        new Thread() {
            @Override
            public void run() {
                try {
                    String response = new GetResponce(PrepaidRechargePlanActivity.this, key, data).execute().get().toString();
                    Log.d("response getplans", response);
                    // optJSONArray returns null for a missing or non-array key, and the loop
                    // condition then skips, leaving plans empty.
                    JSONArray jsonArray = new JSONObject(response).optJSONArray("getplans");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Map<String, String> plan = new HashMap<>();
                        // getString throws if a plan lacks a key. Parsing then stops in the catch,
                        // and the plans already added are kept.
                        plan.put("amount", object.getString("amount"));
                        plan.put("validity", object.getString("validity"));
                        plan.put("description", object.getString("description"));
                        plans.add(plan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dismiss and the UI update run whether or not parsing failed.
                progressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result shows no_record, and the adapter is still set over the
                        // empty list.
                        noRecord.setVisibility(plans.size() == 0 ? View.VISIBLE : View.GONE);
                        // SimpleAdapter matches keys to view ids by index: amount to plan_amount,
                        // validity to plan_validity, description to plan_description.
                        planList.setAdapter(new SimpleAdapter(PrepaidRechargePlanActivity.this, plans, R.layout.row_plan,
                                new String[]{"amount", "validity", "description"},
                                new int[]{R.id.plan_amount, R.id.plan_validity, R.id.plan_description}));
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
