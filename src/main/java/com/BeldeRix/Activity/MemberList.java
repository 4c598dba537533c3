/*
 * Shows the member list for the logged-in member. onCreate styles the status bar, binds views and
 * calls setBodyUI, which sets up the toolbar, reads the device IP and stored codes, and starts
 * getmemberList. That method sends the listreg request on a worker thread and parses each returned
 * entry into a MemberListBean. Then, on the UI thread, it shows either the list through a
 * MemberListAdapter or the no-record text. The progress dialog is open while the request runs.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BeldeRix.Adapter.MemberListAdapter;
import com.BeldeRix.Beans.MemberListBean;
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

public class MemberList extends AppCompatActivity {
    Context context = this;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.memberList)
    ListView memberList;
    @BindView(R.id.no_record)
    TextView noRecord;
    /**
     * Shown from the UI thread before the request and dismissed from the worker thread once
     * parsing ends or fails.
     */
    private GoogleProgressDialog progressDialog;

    private WifiManager wm;
    private String devip, mcode;
    private SharedPreferences sharedPreferences;
    private String memberid;

    /**
     * Filled by the worker thread and handed to the adapter as the same list, only after parsing
     * completes.
     */
    private List<MemberListBean> memberListBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        // Status bar styling happens only from Marshmallow up, where the inner Lollipop check
        // always holds; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
        // Must run after setContentView and before setBodyUI, which uses toolbar.
        ButterKnife.bind(this);
        setBodyUI();
    }

    private void setBodyUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Member List");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new GoogleProgressDialog(MemberList.this);

        wm = (WifiManager) context.getSystemService(WIFI_SERVICE);
        devip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // Reads MyCode and Memberid from the preferences file named by the sharedlogin string;
        // missing entries become empty strings.
        sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        mcode = sharedPreferences.getString("MyCode", "").toString();
        memberid = sharedPreferences.getString("Memberid", "");
        // Created before the request so the worker thread has a list to append to.
        memberListBeans = new ArrayList<>();

        getmemberList();
    }

    private void getmemberList() {
        progressDialog.show();

        // Parallel lists: each key names the value at the same index, so the order of both must
        // match. For example, index 2 pairs mcode with the stored MyCode.
        final ArrayList<String> key = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();

        data.add(ApiConstants.BaseUrl);
        data.add("listreg");
        data.add(mcode);
        data.add(ApiConstants.deviceid);
        data.add(devip);
        data.add(memberid);

        key.add("url");
        key.add("OperationName");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("memberid");

        Log.d("params get MemberList", ApiConstants.BaseUrl + "....listreg..." + mcode + "..." + ApiConstants.deviceid + "..." + devip + "..." + memberid);

        Thread thread = new Thread() {
            @Override
            public void run() {

                GetResponce responce = new GetResponce(MemberList.this, key, data);
                try {
                    // get() waits for the result, which is why this runs off the UI thread.
                    String response = responce.execute().get().toString();
                    Log.d("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    progressDialog.dismiss();
                    // The reply must be an object holding a listreg array. A missing array, or any
                    // element lacking one of the seven keys, throws and skips the UI update below,
                    // leaving both views as the layout set them.
                    JSONArray jsonArray = jsonObject.getJSONArray("listreg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        MemberListBean memberListBean = new MemberListBean();
                        memberListBean.setMembertype(jsonObject1.getString("MemberType"));
                        memberListBean.setMemberid(jsonObject1.getString("MemberID"));
                        memberListBean.setName(jsonObject1.getString("MemberName"));
                        memberListBean.setEmail(jsonObject1.getString("Email"));
                        memberListBean.setMobile(jsonObject1.getString("Mobile"));
                        memberListBean.setStatus(jsonObject1.getString("ActiveStatus"));
                        memberListBean.setAddress(jsonObject1.getString("Address"));

                        memberListBeans.add(memberListBean);
                    }
                    // update the list once all members are parsed, so an empty list shows the no-record view
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (memberListBeans.size() == 0) {
                                noRecord.setVisibility(View.VISIBLE);
                                memberList.setVisibility(View.GONE);
                            } else {
                                noRecord.setVisibility(View.GONE);
                                memberList.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is set over the full list; a reply with zero entries
                            // still sets an adapter but hides the list.
                            MemberListAdapter adapter = new MemberListAdapter(MemberList.this, memberListBeans);
                            memberList.setAdapter(adapter);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success or any caught failure, so the dialog also closes when the
                // request or parsing fails; after success it is simply dismissed a second time.
                progressDialog.dismiss();
            }
        };
        thread.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed already plays the reverse slide; it is requested again here.
        this.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

}
