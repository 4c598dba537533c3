package com.BeldeRix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.BeldeRix.Activity.Login;
import com.BeldeRix.Activity.MPinActivity;
import com.BeldeRix.Utills.ApiConstants;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.StandIns;

/** Starts the stand-ins for each test and gives the steps that the tests of every screen share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected Backend backend;

    @Before
    public void startStandIns() {
        StandIns.startAll();
        StandIns.reset();
        backend = StandIns.backend;
        backendDown(false);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    // Lets the screen settle (ButterKnife's debounce, snackbars shown and timed out), as static
    // state of those libraries outlives the test. Steps call it too, so that a new snackbar is not
    // queued behind a shown one, where it is held only weakly.
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Logs in through the real Login screen, so that LoginPrefs hold what Login stores. */
    protected void loginAs(String email, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitForStart(MPinActivity.class);
    }

    /** Points the app's BaseUrl at a path of the stand-ins' host that answers a 404 page, or back. */
    protected static void backendDown(boolean down) {
        ApiConstants.BaseUrl = System.getProperty("BaseUrl").replace("/backend/", down ? "/down/" : "/backend/");
    }

    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until an activity of that class is started, then builds it with that intent. */
    protected <T extends Activity> T waitForStart(Class<T> cls) {
        Intent[] started = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> {
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The texts of the visible TextViews (EditTexts included) under root, one a line. */
    protected static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
