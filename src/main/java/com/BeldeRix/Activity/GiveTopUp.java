/*
 * Lets the signed-in member send a top-up amount to another member's mobile number. On start it
 * reads the member's code and id from the LoginPrefs preferences and fetches the member list on a
 * worker thread. The records are sorted into per-type name and mobile lists that feed two
 * cascading spinners: picking a type loads the names, and picking a name fills the mobile field.
 * The mobile can also come from the device contacts. Send validates both fields, then posts the
 * transfer on another worker thread and, on a success code, opens Home; both requests hand UI work
 * back through runOnUiThread.
 */
package com.BeldeRix.Activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeldeRix.Adapter.SpinnerAdapter.SpinnerAdeptr;
import com.BeldeRix.Beans.MemberListBean;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveTopUp extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.contacts)
    ImageView contacts;
    @BindView(R.id.ll_ddnumber)
    LinearLayout llDdnumber;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.member_type)
    Spinner memberType;
    @BindView(R.id.member)
    Spinner member;
    @BindView(R.id.ll_mem_name)
    LinearLayout llMemName;
    @BindView(R.id.ll_memType)
    LinearLayout llMemType;

    /**
     * Read from LoginPrefs in setBodyUI, both defaulting to an empty string when absent; mCode
     * goes with both requests, memberid only with the member-list request.
     */
    private String mCode, memberid;
    private Context context = this;
    private GoogleProgressDialog progressDialog;
    private WifiManager wm;
    /**
     * Device Wi-Fi address as a dotted IPv4 string, refreshed before each request and sent as
     * loginip.
     */
    private String LoginIp;
    /**
     * Kept in a field rather than a local so the Runnables posted from the transfer thread can
     * read the status text set on that thread.
     */
    private String rStatus;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Each name list and its mobile list start with a placeholder at index 0, so spinner position
     * n maps to index n of the matching mobile list: the first Distributor in the response lands
     * at memNameD[1] and mobNoD[1]. memType collects every posted record's type after its header.
     */
    List<String> memType,memNameD,memNameMD,memNameRe,mobNoMD,mobNoD,mobNoR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_give_top_up);
        // From Android M on, the window drops translucent status, lets content extend under the
        // status bar and tints the bar with colorPrimary.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // lay the content out behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        // Must follow setContentView, since bindings look views up in the inflated layout;
        // setBodyUI then relies on the bound fields.
        ButterKnife.bind(this);
        setBodyUI();
    }

    /**
     * Loads the stored credentials, starts the member-list fetch, then attaches the spinner
     * listeners; the fetch posts its results to this same UI thread, so they run only after this
     * method returns and the listeners are in place.
     */
    private void setBodyUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Give Top-Up");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new GoogleProgressDialog(context);

        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mCode = sharedPreferences.getString("MyCode", "").toString();
        memberid=sharedPreferences.getString("Memberid", "");
        getmemberList();

        memberType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header item, so choosing it leaves the name spinner unchanged.
                if(position!=0)
                {
                    llMemName.setVisibility(View.VISIBLE);
                    // Exact, case-sensitive compares: the entries of R.array.member_type must read
                    // exactly these three strings, or no name list is loaded.
                    if(memberType.getSelectedItem().equals("Master Distributor"))
                    {
                        SpinnerAdeptr adapter = new SpinnerAdeptr(GiveTopUp.this, memNameMD);
                        member.setAdapter(adapter);
                    }
                    else if(memberType.getSelectedItem().equals("Distributor"))
                    {
                        SpinnerAdeptr adapter = new SpinnerAdeptr(GiveTopUp.this, memNameD);
                        member.setAdapter(adapter);
                    }
                    else if(memberType.getSelectedItem().equals("Retailer"))
                    {
                        SpinnerAdeptr adapter = new SpinnerAdeptr(GiveTopUp.this, memNameRe);
                        member.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        member.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skipping position 0 keeps the "Member Name" placeholder from writing "Member
                // mob" into the mobile field.
                if(position!=0)
                {
                    // Reads the selected type's mobile list at the same position; picking position
                    // 2 under Retailer sets mobNoR.get(2).
                    if(memberType.getSelectedItem().equals("Master Distributor"))
                    {
                        mobile.setText(mobNoMD.get(position));
                    }
                    else if(memberType.getSelectedItem().equals("Distributor"))
                    {
                        mobile.setText(mobNoD.get(position));
                    }
                    else if(memberType.getSelectedItem().equals("Retailer"))
                    {
                        mobile.setText(mobNoR.get(position));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Requests the listreg operation and rebuilds every per-type list from the response. The lists
     * are recreated and seeded with placeholders on the calling thread before the worker starts,
     * so the worker's Runnables only append. The dialog shown here is dismissed after parsing and
     * again when the thread ends.
     */
    private void getmemberList(){
        progressDialog.show();
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        wm = (WifiManager)  context.getSystemService(WIFI_SERVICE);
        // The int address from WifiInfo is turned into a dotted IPv4 string for the loginip value.
        LoginIp = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        // data and params are filled in the same order, so the name at each index of params pairs
        // with the value at that index of data; adding or moving one without the other misaligns
        // every later pair.
        data.add(ApiConstants.BaseUrl);
        data.add("listreg");
        data.add(mCode);
        data.add(ApiConstants.deviceid);
        data.add(LoginIp);
        data.add(memberid);

        params.add("url");
        params.add("OperationName");
        params.add("mcode");
        params.add("deviceid");
        params.add("loginip");
        params.add("memberid");


        Log.d("params get MemberList",ApiConstants.BaseUrl+"...."+"listreg"
        +"..."+mCode+"..."+ApiConstants.deviceid+"..."+LoginIp+"..."+memberid);

        memType=new ArrayList<>();
        memNameD=new ArrayList<>();
        memNameMD=new ArrayList<>();
        memType.add("Member Type");
        mobNoD=new ArrayList<>();
        mobNoD.add("Member mob");
        mobNoMD=new ArrayList<>();
        mobNoMD.add("Member mob");
        mobNoR=new ArrayList<>();
        mobNoR.add("Member mob");
        memNameD.add("Member Name");
        memNameMD.add("Member Name");
        memNameRe=new ArrayList<>();
        memNameRe.add("Member Name");
        Thread td = new Thread() {
            public void run() {
                GetResponce sr = new GetResponce(GiveTopUp.this, params, data);
                try {
                    // Waits on get() for the GetResponce result, which is why this runs on its own
                    // thread rather than the UI thread.
                    String response = sr.execute().get().toString();
                    Log.d("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    progressDialog.dismiss();
                    // A response without a listreg array throws JSONException here, so no spinner
                    // is filled.
                    final JSONArray listreg = jsonObject.getJSONArray("listreg");
                    for (int i = 0; i < listreg.length(); i++) {

                        MemberListBean bean = new MemberListBean();
                        // obj is final so the posted Runnable can still read this record after the
                        // loop has moved on.
                        final JSONObject obj = listreg.getJSONObject(i);
                        // Each getString throws if its key is missing, which ends the loop at that
                        // record and drops every record after it.
                        bean.setMembertype(obj.getString("MemberType"));
                        bean.setMemberid(obj.getString("MemberID"));
                        bean.setName(obj.getString("MemberName"));
                        bean.setEmail(obj.getString("Email"));
                        bean.setMobile(obj.getString("Mobile"));
                        bean.setStatus(obj.getString("ActiveStatus"));
                        bean.setAddress(obj.getString("Address"));


                        // One Runnable is posted per record; it appends the record to the lists of
                        // its type, ignoring case, so "retailer" still reaches the Retailer lists,
                        // while a type matching none of the three goes only into memType.
                        GiveTopUp.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    memType.add( obj.getString("MemberType"));
                                    if(obj.getString("MemberType").equalsIgnoreCase("Master Distributor"))
                                    {
                                        memNameMD.add(obj.getString("MemberName"));
                                        mobNoMD.add(obj.getString("Mobile"));
                                    } else if(obj.getString("MemberType").equalsIgnoreCase("Distributor"))
                                    {
                                        memNameD.add(obj.getString("MemberName"));
                                        mobNoD.add(obj.getString("Mobile"));
                                    } else if(obj.getString("MemberType").equalsIgnoreCase("Retailer"))
                                    {
                                        memNameRe.add(obj.getString("MemberName"));
                                        mobNoR.add(obj.getString("Mobile"));
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if(listreg != null ){
                                    // The type spinner is filled from the R.array.member_type
                                    // resource, not from memType, and is set again for every
                                    // record; an empty listreg posts nothing, so llMemType stays
                                    // hidden.
                                    SpinnerAdeptr adapter = new SpinnerAdeptr(GiveTopUp.this, Arrays.asList(getResources().getStringArray(R.array.member_type)));
                                    memberType.setAdapter(adapter);
                                    llMemType.setVisibility(View.VISIBLE);
                                }

                            }
                        });
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success and after any caught exception, so the dialog closes either
                // way.
                progressDialog.dismiss();
            }
        };

        td.start();


    }

    /**
     * Contacts opens the system contact picker with request code 1; send runs validationCheck,
     * which calls sendData only when every check passes.
     */
    @OnClick({R.id.contacts, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contacts:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                break;
            case R.id.send:
                validationCheck();

                break;
        }
    }

    /**
     * Checks in order and stops at the first failure, showing its message in a short Snackbar:
     * empty mobile, mobile under 10 characters, empty amount, invalid amount.
     */
    private void validationCheck() {
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getResources().getString(R.string.please_enter_mobile_number), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }

            });
            snackbar.show();
        } else if (mobile.getText().toString().length()<10) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getResources().getString(R.string.please_enter_valid_mobile_number), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }

            });
            snackbar.show();
        } else if (TextUtils.isEmpty(amount.getText().toString())) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getResources().getString(R.string.please_enter_amount), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }

            });
            snackbar.show();
        }else if (!amount.getText().toString().matches("[0-9]{1,9}") || Integer.parseInt(amount.getText().toString()) < 1) {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getResources().getString(R.string.please_enter_valid_amount), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            snackbar.show();
        } else {
            sendData();
        }
    }

    /**
     * Posts the trf operation with the mobile as tonumber plus the amount, on a worker thread for
     * the same blocking reason as getmemberList, with names and values again added in matching
     * order.
     */
    private void sendData(){
        progressDialog.show();
        final ArrayList<String> params = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        wm = (WifiManager)  context.getSystemService(WIFI_SERVICE);
        LoginIp = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        data.add(ApiConstants.BaseUrl);
        data.add("trf");
        data.add(mCode);
        data.add(ApiConstants.deviceid);
        data.add(LoginIp);
        data.add(mobile.getText().toString());
        data.add(amount.getText().toString());

        params.add("url");
        // Spelled in upper case here and in mixed case in getmemberList; each is sent exactly as
        // written.
        params.add("OPERATIONNAME");
        params.add("mcode");
        params.add("deviceid");
        params.add("loginip");
        params.add("tonumber");
        params.add("amount");
        Thread td = new Thread() {

            public void run() {
                GetResponce sr = new GetResponce(context, params, data);
                try {
                    String response = sr.execute().get().toString();
                    Log.d("response", response);
                    progressDialog.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    final   JSONArray trf= jsonObject1.getJSONArray("trf");
                    // Only the first entry of trf is read; an empty array throws JSONException and
                    // lands in its catch.
                    JSONObject jsonObject=trf.getJSONObject(0);
                     rStatus=jsonObject.getString("ResponseStatus");
                    // Success is any ResponseCode containing the character "1"; anything else
                    // shows ResponseStatus in a Snackbar and clears both fields.
                    if(jsonObject.getString("ResponseCode").contains("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                               Toast.makeText(context, rStatus, Toast.LENGTH_SHORT).show();
                               // On success the status is toasted and Home is started; this
                               // activity is not finished here.
                               startActivity(new Intent(context,Home.class));
                            }});

                    }
                    else{
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content), rStatus, Snackbar.LENGTH_SHORT);
                                snackbar.show();

                                mobile.setText("");
                                amount.setText("");

                            }});

                    }



                }
                catch (InterruptedException e) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Toast InterruptedException", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    progressDialog.dismiss();
                } catch (ExecutionException e) {
                    progressDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Toast ExecutionException", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
            }
        };
        td.start();

    }


    /**
     * Handles the contact pick. Only resultCode is checked, so any OK result is read as a contact
     * URI. Each phone number of the picked contact is normalised and written to mobile, so with
     * several numbers the last one processed stays in the field.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            ContentResolver cr = context.getContentResolver();
            Cursor cur = managedQuery(contactData, null, null, null, null);
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is read as text and parsed; contacts without a number skip the
                // phone query.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // Fetches every phone row whose CONTACT_ID equals the picked contact's _ID,
                    // passed as a bound argument.
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?",
                            new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // strip the Indian country code
                        if (phoneNo.startsWith("+91")) {
                            // "+919876543210" becomes "9876543210" here.
                            phoneNo = phoneNo.substring(3);
                        }
                        // A bare "91" is the country code only when more than ten digits are
                        // left, so "+919123456789" keeps its "91". "+91 98765 43210" keeps its
                        // leading space after the first strip, so this test fails and the digits
                        // become "9876543210".
                        if (phoneNo.startsWith("91") && GiveTopUp.deleteAllNonDigit(phoneNo).length() > 10) {
                            phoneNo = phoneNo.substring(2);
                        }
                        // Counts digits only: "12345" has five, so the Snackbar shows, mobile is
                        // cleared and the next number is tried; an invalid number after a valid
                        // one clears the valid one.
                        if (GiveTopUp.deleteAllNonDigit(phoneNo).length() < 10) {
                            Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content), "This is not a valid number select Another !!!!", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                            snackbar.setAction("!", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }

                            });
                            snackbar.show();
                            mobile.setText("");
                            continue;
                        }
                        // "98765-43210" is written as "9876543210", and focus moves to amount.
                        mobile.setText(GiveTopUp.deleteAllNonDigit(phoneNo));
                        amount.requestFocus();
                    }
                    pCur.close();
                }
            }
        }
    }
    /**
     * Removes every character that is not 0–9, so "(987) 654-3210" becomes "9876543210"; input
     * with no digits yields an empty string.
     */
    private static String deleteAllNonDigit(String s) {
        return s.replaceAll("\\D", "");
    }

    /**
     * Treats the toolbar up arrow like Back and returns true to report the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity, then the animation pair opposite to
        // onCreate's plays.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
