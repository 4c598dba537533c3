/*
 * Robolectric tests of the login screen, the PIN screen and the Home menu. Login tests check
 * refusals in order, forgot-password and sign-up messages, what a successful login stores in the
 * preferences, and that a stored login skips straight to the PIN screen. PIN tests cover refusals,
 * the right PIN opening Home while sending the device location, and logout emptying the
 * preferences. The Home test clicks each menu entry and checks which screen starts.
 */
package com.BeldeRix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.BeldeRix.AppTest;
import com.BeldeRix.R;
import com.BeldeRix.Utills.ApiConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /**
     * Reads the login preferences file directly; mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("LoginPrefs", 0);
    }

    /** Lets earlier snackbars time out, clicks, and waits for the message. */
    private void shows(android.app.Activity a, int button, String message) {
        settle();
        a.findViewById(button).performClick();
        waitFor(message, () -> texts(a.getWindow().getDecorView()).contains(message));
    }

    /**
     * Builds a fresh Login with both fields typed but nothing clicked.
     */
    private static Login login(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        return login;
    }

    @Test
    public void j1LogInStoresMemberAndOpensPin() throws Exception {
        // ANDROID_ID is set before Login is built, and deviceid already holds it before any click.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        Login login = login("asha@example.com", "asha123");
        assertEquals("dev-1", ApiConstants.deviceid);
        login.btnLogin.performClick();
        waitForStart(MPinActivity.class);
        // Login finishes itself once the PIN screen starts.
        assertTrue(login.isFinishing());
        SharedPreferences p = prefs();
        // Seven stored values are joined by spaces and compared at once; a missing key reads as
        // "".
        assertEquals("MC1001 BR1001 1 9876500001 Asha Traders asha@example.com 1234",
                String.join(" ", p.getString("MyCode", ""), p.getString("Memberid", ""), p.getString("Msrno", ""),
                        p.getString("Mobile", ""), p.getString("MemberName", ""), p.getString("Email", ""), p.getString("Mpin", "")));
        // The operator data is stored as a JSON string, with operators under optrs and three
        // circles.
        JSONObject ops = new JSONObject(p.getString("resOperators", ""));
        assertEquals("AT", ops.getJSONArray("optrs").getJSONObject(0).getString("OperatorCode"));
        assertEquals(3, ops.getJSONArray("circle").length());
    }

    @Test
    public void loginRefusals() {
        // Refusal order: empty email, empty password, wrong password, then an inactive account;
        // none of them stores a login.
        Login login = login("", "");
        shows(login, R.id.btn_login, "please enter your email");
        login.etEmail.setText("asha@example.com");
        shows(login, R.id.btn_login, "please enter your password");
        login.etPassword.setText("wrong");
        shows(login, R.id.btn_login, "Invalid email or password");
        login.etEmail.setText("kiran@example.com");
        login.etPassword.setText("kiran123");
        shows(login, R.id.btn_login, "Your account not active");
        assertEquals("", prefs().getString("MyCode", ""));
    }

    @Test
    public void memberLoggedInBeforeGoesToPin() {
        // commit() writes at once, so the stored code is there when Login starts; the PIN screen
        // opens with no click.
        prefs().edit().putString("MyCode", "MC1001").commit();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MPinActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordAndSignUp() {
        Login login = login("", "");
        // Forgot-password first needs an email, then a registered one; sign-up needs both fields.
        // A newly signed-up account is still refused as not active.
        shows(login, R.id.txt_forgot, "please enter your email");
        login.etEmail.setText("nobody@example.com");
        shows(login, R.id.txt_forgot, "This email is not registered");
        shows(login, R.id.txt_signUp, "please enter email and password to sign up");
        login.etEmail.setText("ravi@example.com");
        shows(login, R.id.txt_forgot, "Password sent to your registered email");
        login.etEmail.setText("new@example.com");
        login.etPassword.setText("new123");
        shows(login, R.id.txt_signUp, "Registration successful, your account will be activated soon");
        login = login("new@example.com", "new123");
        shows(login, R.id.btn_login, "Your account not active");
    }

    @Test
    public void j2RightPinOpensHomeAndLogoutClearsPrefs() {
        loginAs("asha@example.com", "asha123");
        // The simulated GPS fix must exist before the PIN screen opens; after the right PIN the
        // backend records it as latitude,longitude, here "28.5,77.25".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(77.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MPinActivity pin = Robolectric.buildActivity(MPinActivity.class).setup().get();
        pin.et_pin.setValue("1234");
        pin.findViewById(R.id.btn_mpin).performClick();
        waitForStart(Home.class);
        assertEquals("28.5,77.25", backend.member("BR1001").location);
        // Logout from a fresh PIN screen starts Login and leaves the preferences empty.
        pin = Robolectric.buildActivity(MPinActivity.class).setup().get();
        pin.Logout.performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void pinRefusals() {
        loginAs("asha@example.com", "asha123");
        MPinActivity pin = Robolectric.buildActivity(MPinActivity.class).setup().get();
        // Refusal order: empty PIN, a two-digit PIN, then a wrong PIN, which also clears the
        // entry.
        shows(pin, R.id.btn_mpin, "please enter your PIN");
        pin.et_pin.setValue("12");
        shows(pin, R.id.btn_mpin, "please enter valid PIN");
        pin.et_pin.setValue("9999");
        shows(pin, R.id.btn_mpin, "your PIN is wrong!");
        assertEquals("", pin.et_pin.getValue());
    }

    @Test
    public void j3HomeOpensEachScreen() {
        // Home is opened directly, without logging in.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Class<?>[] screens = {Mobile.class, GiveTopUp.class, MemberList.class, WalletHistory.class, AepsWallet.class,
                AepsTransactionHistory.class, AddMoneyWalletActivity.class, TransactionStatus.class, Add.class};
        // The menu entries are all children of the parent of the first entry; their count and
        // order must match the screens array.
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.home_mobile).getParent();
        assertEquals(screens.length, entries.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            entries.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
