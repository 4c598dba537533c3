/*
 * Runs a mobile recharge form that collects a number, a prepaid or postpaid choice, an operator
 * with its circle and an amount, then passes them to OrderPage. Operator and circle lists come
 * from JSON cached in SharedPreferences and are parsed once per screen into static lists. Typing
 * exactly ten characters starts a background lookup. Its operator and circle codes are matched
 * against those lists to fill the operator line. The chosen values live in public static fields,
 * set from incoming extras, from the lookup and from clicks. The contact picker and the plan
 * browser send their results back through onActivityResult.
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
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeldeRix.Beans.CircleBean;
import com.BeldeRix.Beans.OperatorBean;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;
import com.BeldeRix.Utills.GetResponce;
import com.BeldeRix.Utills.GoogleProgressDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen views are injected by ButterKnife, so each view field below is null until bind runs in
 * onCreate.
 */
public class Mobile extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_operator)
    LinearLayout llOperator;
    @BindView(R.id.img_operator)
    ImageView imgOperator;
    @BindView(R.id.layRecent)
    RelativeLayout layRecent;
    @BindView(R.id.recentrecharge)
    ListView recentrecharge;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.mobileNumber)
    EditText mobileNumber;
    @BindView(R.id.operator_text)
    TextView operatorText;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.radioPre)
    RadioButton radioPre;
    @BindView(R.id.radioPost)
    RadioButton radioPost;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.btn_recharge)
    AppCompatButton btnRecharge;
    @BindView(R.id.Img_contact)
    ImageView ImgContact;
    @BindView(R.id.browse)
    LinearLayout browse;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Holds the activity itself and is used wherever a Context is needed, such as the Wi-Fi
     * service, preferences, the dialog and intents.
     */
    private Context context = Mobile.this;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a picked
     * contact from a picked plan amount.
     */
    static final int PICK_CONTACT = 1;
    static final int PICK_AMOUNT = 2;
    private WifiManager wm;
    /**
     * devip and mcode are sent with the operator lookup; deviceid is read from the secure
     * settings.
     */
    private String devip, mcode, deviceid;
    private JSONObject jObj;
    private String resOperators;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Current selection shared as public statics, so every instance and any other class reading
     * them sees one value. servicetype is "1" for prepaid and "2" for postpaid and picks which
     * operator list the lookup searches.
     */
    public static String mobile, circlename, circlecode, operatorname, operatorcode, amt, servicetype;
    private String opsele, service_name;
    /**
     * Operator lists split by ServiceTypeID and the circle list; they are rebuilt empty in
     * setBodyUI and filled by getOperators.
     */
    public static List<OperatorBean> Prepaid;
    public static List<OperatorBean> Postpaid;
    public static List<CircleBean> Circle;
    private GoogleProgressDialog progressDialog;

    /**
     * Plays the entering slide animation, inflates the layout, adjusts the status bar, then binds
     * views before setBodyUI, which depends on every bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_mobile2);
        // On API 23 and later the translucent status flag is cleared and the content is laid out
        // behind a status bar drawn in the primary dark colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(attrs);
            View decor = w.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            }

        }
        // Must precede setBodyUI; otherwise the toolbar, radio buttons and text fields it uses
        // would still be null.
        ButterKnife.bind(this);
        setBodyUI();
    }

    /**
     * Sets up the toolbar, device details, default prepaid state and incoming extras, then loads
     * operator lists and starts watching the number field. The order matters: extras are applied
     * before the watcher is attached, so a number handed in through extras does not start a lookup
     * by itself.
     */
    private void setBodyUI() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mobile Recharge");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Wi-Fi connection's integer IP is formatted as dotted text and sent as loginip in
        // getOPC.
        wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        devip = android.text.format.Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        progressDialog = new GoogleProgressDialog(context);
        // Login preferences hold the member code read here and the cached operator JSON read in
        // getOperators.
        sharedPreferences = context.getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        opsele = sharedPreferences.getString("prepost", null);
        mcode = sharedPreferences.getString("MyCode", "").toString();
        Prepaid = new ArrayList<>();
        Postpaid = new ArrayList<>();
        Circle = new ArrayList<>();
        // Prepaid is the default, so servicetype starts at "1" before any extras or user choice
        // change it.
        radioPre.setSelected(true);
        radioPre.setChecked(true);
        servicetype = "1";
        service_name = "Prepaid-Mobile";
        // Keeps servicetype and service_name in step with the checked radio button; OrderPage
        // receives both values, and the lookup uses servicetype to choose Prepaid or Postpaid.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioPre.isChecked()) {
                    servicetype = "1";
                    service_name = "Prepaid-Mobile";
                    radioPre.setChecked(true);
                    radioPost.setChecked(false);
                }
                if (radioPost.isChecked()) {
                    servicetype = "2";
                    service_name = "Postpaid-Mobile";
                    radioPre.setChecked(false);
                    radioPost.setChecked(true);
                }
            }
        });

        // Extras carry back a selection, presumably from a screen this activity opened. Every key
        // is optional, and only non-null values change the fields.
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            mobile = extraBundle.getString("mobile");
            circlename = extraBundle.getString("circlename");
            circlecode = extraBundle.getString("circlecode");
            operatorname = extraBundle.getString("operatorname");
            operatorcode = extraBundle.getString("operatorcode");
            amt = extraBundle.getString("amt");
            // A postpaid choice handed back is checked here, so the listener above sets
            // servicetype and service_name before the plan-browser check below.
            if ("2".equals(extraBundle.getString("servicetype"))) {
                radioPost.setChecked(true);
            }
            // A missing amount or mobile key yields null and leaves the field as it was.
            if (amt != null) {
                amount.setText(amt);
            }
            if (mobile != null) {
                mobileNumber.setText(mobile);
            }
            if (operatorname != null) {
                operatorText.setText(operatorname + "-" + circlename);
                // The plan browser is offered only for prepaid. At this point servicetype is
                // "2" only when a postpaid choice was handed back in the extras.
                if (servicetype.equalsIgnoreCase("1")) {
                    browse.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the extras so the lists are filled before any lookup can match against them;
        // because this runs on the UI thread, the list filling finishes before the watcher is
        // added.
        getOperators();
        // Each edit that leaves exactly ten characters starts a new lookup. Typing past ten and
        // back, or a contact pick that sets ten digits, starts another request.
        mobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the recharge section once the tenth character is in; shorter or longer
                // text leaves its visibility unchanged.
                if (mobileNumber.getText().toString().length() == 10) {
                    llRecharge.setVisibility(View.VISIBLE);
                    getOPC();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up operator and circle codes for the typed number on a background thread. On a match
     * it updates operatorcode and circlecode, then writes names into operatorText on the UI
     * thread. Operator names come from Prepaid or Postpaid according to servicetype, and circle
     * names come from Circle.
     */
    private void getOPC() {
        // key and data are parallel lists: the request pairs the ith key with the ith value, so
        // both must keep the same order.
        final ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        data.add(ApiConstants.BaseUrl);
        data.add("opcdata");
        data.add(mcode);
        data.add(ApiConstants.deviceid);
        data.add(devip);
        data.add(mobileNumber.getText().toString());
        key.add("url");
        key.add("OperationName");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");
        key.add("mobile");
        Log.d("params get op n cr", ApiConstants.BaseUrl + "....opcdata..." + mcode + "..." + ApiConstants.deviceid + "..." + devip + "..." + mobileNumber.getText().toString());
        // Network work runs off the UI thread. All view changes below are posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                GetResponce getResponce = new GetResponce(Mobile.this, key, data);
                try {
                    // The request result is awaited here on the worker thread, so the UI stays
                    // responsive while it waits.
                    String response = getResponce.execute().get().toString();
                    Log.d("response opcdata", response);
                    // A plain substring test decides between parsing and the "Operator not found"
                    // message; a body without that text is never parsed.
                    if (response.contains("ResponseCode")) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("opcdata");
                        // Only the first element of the opcdata array is read.
                        JSONObject object = jsonArray.getJSONObject(0);
                        // Codes are replaced only when ResponseCode is "1". Otherwise the earlier
                        // operatorcode and circlecode, from extras or a previous lookup, are
                        // matched again below.
                        if (object.getString("ResponseCode").equalsIgnoreCase("1")) {
                            operatorcode = object.getString("operatorcode");
                            circlecode = object.getString("circlecode");
                        }

                        // Copies taken into final locals so the UI-thread runnable can use them.
                        final String finalCirclecode = circlecode;
                        final String finalOperatorcode = operatorcode;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Example: code "A1" with a Prepaid entry whose operator code is
                                // "A1" and opcname "OpA" sets the text to "OpA"; circle code "C5"
                                // naming "North" then makes it "OpA-North".
                                if (servicetype.equalsIgnoreCase("1")) {
                                    for (int i = 0; i < Prepaid.size(); i++) {
                                        if (finalOperatorcode.equalsIgnoreCase(Prepaid.get(i).getOperatorCode())) {
                                            operatorText.setText(Prepaid.get(i).getOpcname());
                                            Log.d("prepaidlistInner", finalOperatorcode + "..." + Prepaid.get(i).getOpcname() + "..." + Prepaid.get(i).getOperatorCode());
                                            operatorname = Prepaid.get(i).getOpcname();
                                        }
                                        Log.d("prepaidlist", finalOperatorcode + "..." + Prepaid.get(i).getOpcname() + "..." + Prepaid.get(i).getOperatorCode());
                                    }
                                } else if (servicetype.equalsIgnoreCase("2")) {
                                    for (int i = 0; i < Postpaid.size(); i++) {
                                        if (finalOperatorcode.equalsIgnoreCase(Postpaid.get(i).getOperatorCode())) {
                                            operatorText.setText(Postpaid.get(i).getOpcname());
                                            operatorname = Postpaid.get(i).getOpcname();
                                        }
                                    }
                                }
                                // The circle name is appended to whatever operatorText holds at
                                // this point, and the plan browser is shown only for prepaid.
                                for (int i = 0; i < Circle.size(); i++) {
                                    if (Circle.get(i).getCirclecode().equalsIgnoreCase(finalCirclecode)) {
                                        operatorText.setText(operatorText.getText().toString() + "-" + Circle.get(i).CircleName);
                                        circlename = Circle.get(i).CircleName;
                                        if (servicetype.equalsIgnoreCase("1")) {
                                            browse.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });

                    } else {
                        // show alert
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shown when the response lacks ResponseCode; the operator fields
                                // keep their earlier values.
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Operator not found", Snackbar.LENGTH_SHORT);
                                snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                                snackbar.setAction("!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                snackbar.show();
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
            }
        }.start();
    }

    /**
     * Parses the cached operator JSON from preferences into the three static lists. If the text is
     * not a JSON object with both "optrs" and "circle" arrays, the outer catch logs it and the
     * lists stay empty.
     */
    private void getOperators() {
        resOperators = sharedPreferences.getString("resOperators", "");
        try {
            jObj = new JSONObject(resOperators);
            JSONArray op_array = jObj.getJSONArray("optrs");
            JSONArray cir_array = jObj.getJSONArray("circle");

            // Called from setBodyUI on the UI thread, so this runnable runs at once rather than
            // later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Entries with ServiceTypeID "1" go to Prepaid and "2" go to Postpaid;
                        // others are skipped. A failure on one operator ends this loop, keeping
                        // the operators added before it.
                        for (int i = 0; i < op_array.length(); i++) {
                            JSONObject jsonObject = op_array.getJSONObject(i);
                            if (jsonObject.getString("ServiceTypeID").equalsIgnoreCase("1")) {
                                OperatorBean operatorBean = new OperatorBean(jsonObject.getString("OperatorCode"),
                                        jsonObject.getString("OperatorName"),
                                        jsonObject.getString("ServiceTypeID"),
                                        jsonObject.getString("opcname"));
                                Prepaid.add(operatorBean);
                            } else if (jsonObject.getString("ServiceTypeID").equalsIgnoreCase("2")) {
                                OperatorBean operatorBean = new OperatorBean(jsonObject.getString("OperatorCode"),
                                        jsonObject.getString("OperatorName"),
                                        jsonObject.getString("ServiceTypeID"),
                                        jsonObject.getString("opcname"));
                                Postpaid.add(operatorBean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each circle has its own try, so a bad entry skips only that circle.
                    for (int i = 0; i < cir_array.length(); i++) {
                        try {
                            JSONObject jsonObject = cir_array.getJSONObject(i);
                            CircleBean circleBean = new CircleBean(jsonObject.getString("CircleID"),
                                    jsonObject.getString("Circlecode"),
                                    jsonObject.getString("CircleName"));
                            Circle.add(circleBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three operator views act alike. The browse view and the contact icon route elsewhere,
     * and the recharge button checks the form before opening OrderPage.
     */
    @OnClick({R.id.img_operator, R.id.ll_operator, R.id.operator_text, R.id.btn_recharge, R.id.browse, R.id.Img_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img_contact:
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
                break;
            case R.id.img_operator:
                // At least ten characters are needed. The number and amount are saved to the
                // static fields before SelectOperatorActivity opens, and it is started with no
                // extras.
                if (!TextUtils.isEmpty(mobileNumber.getText().toString()) && mobileNumber.getText().toString().length() >= 10) {
                    mobile = mobileNumber.getText().toString();
                    amt = amount.getText().toString();
                    startActivity(new Intent(Mobile.this, SelectOperatorActivity.class));
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter valid Mobile Number", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                    snackbar.setAction("!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
            case R.id.ll_operator:
                if (!TextUtils.isEmpty(mobileNumber.getText().toString()) && mobileNumber.getText().toString().length() >= 10) {
                    mobile = mobileNumber.getText().toString();
                    amt = amount.getText().toString();
                    startActivity(new Intent(Mobile.this, SelectOperatorActivity.class));
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter valid Mobile Number", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                    snackbar.setAction("!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
            case R.id.operator_text:
                if (!TextUtils.isEmpty(mobileNumber.getText().toString()) && mobileNumber.getText().toString().length() >= 10) {
                    mobile = mobileNumber.getText().toString();
                    amt = amount.getText().toString();
                    startActivity(new Intent(Mobile.this, SelectOperatorActivity.class));
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter valid Mobile Number", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                    snackbar.setAction("!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
            case R.id.browse:
                isValidatemPlan();
                break;
            case R.id.btn_recharge:
                // Checks run in order: number, then operator text, then amount; the first one that
                // fails shows its message and stops.
                if (!TextUtils.isEmpty(mobileNumber.getText().toString()) && mobileNumber.getText().toString().length() >= 10) {
                    if (!TextUtils.isEmpty(operatorText.getText().toString())) {
                        if (!TextUtils.isEmpty(amount.getText().toString())) {
                            try {
                                // The promo extras are fixed to "N", "0" or empty, and the typed
                                // amount is sent as both amount and payamt.
                                Intent in = new Intent(Mobile.this, OrderPage.class);
                                in.putExtra("cat", "mob");
                                in.putExtra("number", mobileNumber.getText().toString());
                                in.putExtra("papply", "N");
                                in.putExtra("op_name", operatorname);
                                in.putExtra("op_code", operatorcode);
                                in.putExtra("cir_code", circlecode);
                                in.putExtra("promoCode", "0");
                                in.putExtra("promoamt", "0");
                                in.putExtra("servicetype", servicetype);
                                in.putExtra("promotype", "0");
                                in.putExtra("service_name", service_name);
                                in.putExtra("amount", amount.getText().toString());
                                in.putExtra("promomessage", "");
                                in.putExtra("payamt", amount.getText().toString());
                                startActivity(in);
                            } catch (Exception e) {
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "request Failed", Snackbar.LENGTH_SHORT);
                                snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                                snackbar.setAction("!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please Enter Amount", Snackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                            snackbar.setAction("!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            snackbar.show();
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please Select Operator and Circle", Snackbar.LENGTH_SHORT);
                        snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                        snackbar.setAction("!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        snackbar.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Enter valid Mobile Number", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
                    snackbar.setAction("!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.show();
                }
                break;
        }
    }


    /**
     * Checks that the number is non-empty and at least ten characters and that an operator is
     * chosen, showing the first failure. If all pass, it opens the plan browser for a result, and
     * the picked amount arrives under PICK_AMOUNT.
     */
    private void isValidatemPlan() {
        if (TextUtils.isEmpty(mobileNumber.getText())) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "please input a mobile number", Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        } else if (mobileNumber.getText().length() < 10) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "please input a valid mobile number", Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        } else if (TextUtils.isEmpty(operatorText.getText())) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "please select operator first!", Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.color_status_bar));
            snackbar.setAction("!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.show();
        } else {
            // The circle is passed under the key "cricle" exactly as written.
            Intent in = new Intent(context, PrepaidRechargePlanActivity.class);
            in.putExtra("operator", operatorname);
            in.putExtra("tel", mobileNumber.getText().toString());
            in.putExtra("cricle", circlename);
            startActivityForResult(in, PICK_AMOUNT);
        }
    }

    /**
     * A picked contact fills the number field from its phones, and a picked plan fills the amount;
     * any result other than RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case PICK_CONTACT:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    ContentResolver resolver = getContentResolver();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    while (c.moveToNext()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is parsed as an integer; only contacts with a value
                        // above zero are queried for phones.
                        int hasPhone = Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                        if (hasPhone > 0) {
                            // Every phone row of the contact is visited. Each valid number
                            // overwrites the field, so the last one processed wins.
                            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Example: "+91 90000 12345" loses two characters to become "1
                                // 90000 12345". It does not start with "91", so its digits
                                // "19000012345" are cut to the last ten, "9000012345".
                                // "919000012345" loses one character to "19000012345" and ends the
                                // same way.
                                phoneNumber = phoneNumber.startsWith("+91") ? phoneNumber.substring(2) : phoneNumber;
                                phoneNumber = phoneNumber.startsWith("91") ? phoneNumber.substring(1) : phoneNumber;
                                // deleteAllNonDigit returns at most ten digits, so the number
                                // passes whenever it has ten or more digits. Setting it fires the
                                // text watcher and starts a lookup.
                                if (deleteAllNonDigit(phoneNumber).length() >= 10 && deleteAllNonDigit(phoneNumber).length() <= 10) {
                                    mobileNumber.setText(deleteAllNonDigit(phoneNumber));
                                    mobileNumber.requestFocus();
                                    progressDialog.show();
                                    progressDialog.dismiss();
                                } else {
                                    Toast.makeText(this, "This is not a valid number select Another !!!!", Toast.LENGTH_SHORT).show();
                                    // A phone row with fewer than ten digits clears the field,
                                    // even when an earlier row of the same contact had filled it.
                                    mobileNumber.setText("");
                                }
                            }
                        }
                    }
                }

                break;
            case PICK_AMOUNT:
                // The plan screen returns the chosen amount under the "amount" extra.
                if (resultCode == RESULT_OK) {
                    String amt = data.getStringExtra("amount");
                    amount.setText(amt);
                }
        }

    }

    /**
     * When the screen comes back with ten characters already in the field, the recharge section is
     * shown again without starting a new lookup.
     */
    @Override
    protected void onResume() {
        if (mobileNumber.getText().toString().length() == 10) {
            llRecharge.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    // Strips non-digits and keeps the last ten digits; shorter input is returned as is.
    private static String deleteAllNonDigit(String input) {
        String str = input.replaceAll("\\D", "");
        if (str.length() < 10) {
            return str;
        }
        return str.substring(str.length() - 10, str.length());
    }

    /**
     * Up navigation takes the same back path with the reverse slide animation and returns true to
     * mark it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
        return true;
    }

    /**
     * Every back exit plays the reverse slide animation and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }
}
