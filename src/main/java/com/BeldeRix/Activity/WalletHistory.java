/*
 * Shows the member's wallet transaction report and lets the user narrow it to a single day.
 * onCreate styles the status bar, binds views with ButterKnife and calls setBodyUI. That method
 * reads login data from shared preferences and the Wi-Fi IP address, then starts getListData.
 * getListData sends an "ewtran" request on a background thread and parses the rows into maps, held
 * in list with a full copy in arraylist. setList then puts TransAdapter on the ListView from the
 * UI thread. The adapter always shows list, and filter refills list from arraylist for a picked
 * date, or with every row when the filter is cleared.
 */
package com.BeldeRix.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.CommonUtils;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.BeldeRix.WebServices.DatePickerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistory extends AppCompatActivity {

    private Context ctx = this;
    /**
     * Rows the ListView currently shows, filled by getListData and narrowed or restored by
     * TransAdapter.filter.
     */
    private ArrayList<HashMap<String, String>> list;
    /**
     * The full result of the last load; filter copies from it, so it must be set before any
     * filtering.
     */
    private ArrayList<HashMap<String, String>> arraylist;
    /**
     * Dotted IPv4 text of the Wi-Fi connection, sent as the "loginip" parameter.
     */
    private String devip;
    private WifiManager wm;
    /**
     * Null until setList runs, so the filter paths check it first; by then arraylist has already
     * been assigned.
     */
    TransAdapter adapter;
    private GoogleProgressDialog progressDialog;

    @BindView(R.id.trans_list)
    ListView      transList;
    @BindView(R.id.no_record)
    TextView      noRecord;
    @BindView(R.id.norecord)
    RelativeLayout norecord;
    @BindView(R.id.midl)
    LinearLayout  midl;
    @BindView(R.id.totalrecord)
    TextView      totalrecord;
    @BindView(R.id.txt_filter)
    TextView      txtFilter;
    @BindView(R.id.imv_cancel)
    ImageView     imvCancel;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.toolbar)
    Toolbar       toolbar;
    /**
     * The "MyCode" login preference, sent as the "mcode" parameter.
     */
    private   String mcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
        setContentView(R.layout.activity_wallet_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
            // Clearing the translucent-status flag and laying out behind the status bar, with the
            // stable layout flag, lets the window draw its own status bar color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //Changes the system bars background color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }
        }
        // Binding must follow setContentView, which creates the views, and precede setBodyUI,
        // which uses toolbar.
        ButterKnife.bind(this);
        setBodyUI();
    }

    private void setBodyUI() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Wallet Transaction Report");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wm = (WifiManager) ctx.getSystemService(WIFI_SERVICE);
        // formatIpAddress turns the int address from WifiManager into dotted text.
        devip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        sharedPreferences = getSharedPreferences(getString(R.string.sharedlogin), MODE_PRIVATE);
        mcode = sharedPreferences.getString("MyCode", "").toString();
        memberid = sharedPreferences.getString("Memberid", "");
        progressDialog = new GoogleProgressDialog(this);
        // list is created before getListData starts, because the background thread clears and
        // fills it.
        list = new ArrayList<HashMap<String, String>>();
        getListData();
    }


    @OnClick({R.id.imv_cancel, R.id.txt_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_cancel:
                // Filtering with "" restores every row from arraylist and resets the label shown
                // in place of a date.
                txtFilter.setText("Select Date");
                if (adapter != null)
                    adapter.filter("", true);
                break;
            case R.id.txt_filter:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {

        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        Bundle bundle=new Bundle();
        // Today's date is passed under the keys year, month and day; Calendar.MONTH is zero-based,
        // like the month the picker returns.
        bundle.putInt("year", calendar.get(Calendar.YEAR));
        bundle.putInt("month", calendar.get(Calendar.MONTH));
        bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        datePickerFragment.setArguments(bundle);
        datePickerFragment.setCallBack(ondate);
        datePickerFragment.show(getSupportFragmentManager(), "Date Picker");
    }


    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The picked day is formatted in the same "dd MMM yyyy" pattern as the filter text.
            // Rows match only when their server "Date" string equals this text, ignoring case.
            String dateStringFromCalendar = getDateStringFromCalendar(calendar, "dd MMM yyyy");
            txtFilter.setText(dateStringFromCalendar);
            if (adapter != null)
                adapter.filter(dateStringFromCalendar, true);
        }
    };

    public String getDateStringFromCalendar(Calendar calendar, String outputPattern) {
        // Passing a null time zone keeps the formatter on the device's default zone.
        return getDateStringFromCalendar(calendar, outputPattern, null);
    }

    public String getDateStringFromCalendar(Calendar calendar, String outputPattern, TimeZone timeZone) {
        Date date = calendar.getTime();
        // Locale.ENGLISH keeps month abbreviations in English whatever the device language, so
        // they can match the server dates.
        SimpleDateFormat formatter = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        if (timeZone != null) {
            formatter.setTimeZone(timeZone);
        }
        return formatter.format(date);
    }


    private SharedPreferences sharedPreferences;
    private String            memberid;

    /**
     * Loads the report and hands the rows to setList, or shows the account dialog or an error
     * toast.
     */
    private void getListData() {
        progressDialog.show();
        final ArrayList<String> key = new ArrayList<String>();
        ArrayList<String> param = new ArrayList<String>();
        // key and param are parallel lists: entry i of key names entry i of param, so both must be
        // kept in the same order.
        param.add(ApiConstants.BaseUrl);
        param.add("ewtran");
        param.add(mcode);
        param.add(ApiConstants.deviceid);
        param.add(devip);

        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        Log.d("params ewtran", ApiConstants.BaseUrl + "...ewtran..." + mcode + "..." + ApiConstants.deviceid + "..." + devip);

        Thread thread = new Thread() {
            @Override
            public void run() {
                final GetResponce responce = new GetResponce(ctx, key, param);
                String result;

                try {
                    // get() waits for the request's result and can throw InterruptedException or
                    // ExecutionException, which is why this runs on its own thread rather than the
                    // UI thread.
                    result = responce.execute().get().toString();
                    progressDialog.dismiss();
                    Log.d("response ewtran", result);
                    // A response without the word "Toast" in it is only logged by showToast, not
                    // shown to the user.
                    showToast(result);

                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray response = jsonObj.getJSONArray("ewtran");
                    JSONObject first = response.getJSONObject(0);
                    // Only the first row's ResponseCode decides success, and the check is
                    // contains("1"), so both "1" and "10" pass.
                    if (first.getString("ResponseCode").contains("1")) {
                        if (!list.isEmpty()) {
                            list.clear();
                        }
                        for (int i = 0; i < response.length(); i++) {

                            JSONObject row = response.getJSONObject(i);

                            HashMap<String, String> map = new HashMap<String, String>();
                            // sn is the 1-based row number: the row at index 0 gets "1".
                            map.put("sn", "" + (i + 1));
                            // optString returns "" for a missing field, so a partial row still
                            // becomes a map instead of throwing.
                            map.put("amount", row.optString("amount"));
                            map.put("balance", row.optString("Balance"));
                            map.put("factor", row.optString("Factor"));
                            map.put("date", row.optString("Date"));
                            map.put("narration", row.optString("narration"));
                            // The adapter reads the capital "Balance" key for the
                            // remaining-balance line.
                            map.put("Balance", row.optString("Balance"));
                            list.add(map);
                        }
                        showToast("List-" + list.toString());
                        arraylist = new ArrayList<HashMap<String, String>>();
                        arraylist.clear();
                        // arraylist takes a snapshot of all loaded rows, so later filtering of
                        // list can still restore every one of them.
                        arraylist.addAll(list);
                        setList();
                    } else if (first.getString("ResponseStatus").contains("Your account not active")) {
                        showDialog();
                    } else {
                        // The "Toast " prefix makes showToast display the status text.
                        showToast("Toast " + first.getString("ResponseStatus"));
                    }
                } catch (InterruptedException e) {
                    showToast("Toast InterruptedException");
                } catch (ExecutionException e) {
                    showToast("Toast ExecutionException");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("Toast JSONException");
                }
                // Reached after both success and a caught exception, so the progress dialog is
                // dismissed on every path that ends here.
                progressDialog.dismiss();
            }
        };
        thread.start();
    }

    private void showDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                // No dialog is built once the activity is finishing, since it would have no window
                // left to attach to.
                if (isFinishing()) return;
                final Dialog myDialog = new Dialog(WalletHistory.this);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancellable, so back and outside taps do nothing and OK is the only way out.
                myDialog.setCancelable(false);

                LayoutInflater inflater = (LayoutInflater) WalletHistory.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.session, null, false);
                Button btnok = layout.findViewById(R.id.btn_ok);
                btnok.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        myDialog.dismiss();
                        // OK opens Login, clears the session through CommonUtils.logout, and
                        // closes this screen.
                        startActivity(new Intent(WalletHistory.this, Login.class));
                        CommonUtils.logout(WalletHistory.this);
                        finish();
                    }
                });
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                myDialog.setContentView(layout);
                Window window = myDialog.getWindow();
                // The dialog spans the screen width and fits its content's height, centred.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                myDialog.show();
            }
        });

    }

    public void setList() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Runs on the UI thread because getListData calls it from the background thread.
                // It builds a fresh adapter over list, shows the no-record view when the list is
                // empty, and otherwise shows the row count.
                adapter = new TransAdapter();
                transList.setAdapter(adapter);
                if (list.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                    totalrecord.setText("Total Records : " + list.size());
                }
            }
        });
    }

    /**
     * Adapts list to the ListView; getCount, getItem and getView all read list, so filter changes
     * what is shown by editing list in place.
     */
    private class TransAdapter extends BaseAdapter {

        HashMap<String, String> map;

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        public View getView(int position, View convertView, ViewGroup parent) {


            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.wallettrans_list_item, null);
            TextView tamt = v.findViewById(R.id.amount);
            TextView tcrd = v.findViewById(R.id.crdr);
            TextView tdate = v.findViewById(R.id.date);
            TextView tnarr = v.findViewById(R.id.narration);
            TextView txt_bal = v.findViewById(R.id.txt_bal);

            map = list.get(position);
            // Only an exact "Cr" factor gives a green credit row; any other value, including ""
            // for a missing factor, is shown as a red "Dr" row.
            if (map.get("factor").compareTo("Cr") == 0) {
                tamt.setText(map.get("amount"));
                tamt.setTextColor(Color.GREEN);
                tcrd.setText("Cr");
                tcrd.setTextColor(Color.BLUE);
                tdate.setText(map.get("date"));
                System.out.print("date=" + map.get("date"));
                tnarr.setText(map.get("narration"));
                txt_bal.setText("Remaining Balance : " + map.get("Balance"));
                System.out.print("narr=" + map.get("narration"));
            } else {
                tamt.setText(map.get("amount"));
                tamt.setTextColor(Color.RED);
                tcrd.setText("Dr");
                tcrd.setTextColor(Color.BLUE);
                tdate.setText(map.get("date"));
                // These strings lack "Toast", so showToast only logs them.
                showToast("date=" + map.get("date"));
                tnarr.setText(map.get("narration"));
                txt_bal.setText("Remaining Balance : " + map.get("Balance"));
                showToast("narr=" + map.get("narration"));
            }
            return v;


        }

        //Filter method
        public void filter(String charText, boolean equals) {
            // Lowercasing does not change the outcome, because rows are compared with
            // equalsIgnoreCase.
            charText = charText.toLowerCase(Locale.getDefault());
            list.clear();
            // Empty text restores all rows and shows the no-record view only when arraylist itself
            // is empty.
            if (charText.length() == 0) {
                if (arraylist.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
                list.addAll(arraylist);
            } else {
                for (HashMap<String, String> wp : arraylist) {
                    // Only with equals set to true does non-empty text add rows; with false, list
                    // stays empty.
                    if (equals) {
                        if (wp.get("date").equalsIgnoreCase(charText)) {
                            list.add(wp);
                        }
                    }
                }
                if (list.size() == 0) {
                    norecord.setVisibility(View.VISIBLE);
                } else {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Tells the ListView to redraw from the refilled list.
            notifyDataSetChanged();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Shows a toast only when the text contains "Toast"; any other text goes to the log under the
     * "result" tag. It posts to the UI thread, so background threads may call it.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast.contains("Toast")) {
                    // The text shown starts at the first space, which is kept: "Toast
                    // JSONException" shows " JSONException".
                    String resultis = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, resultis, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("result", toast);
                }
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back behaviour and returns true to mark the event as handled.
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }
}
