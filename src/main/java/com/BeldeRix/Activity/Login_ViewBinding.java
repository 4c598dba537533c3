/*
 * Connects a Login screen to its layout with ButterKnife. The constructor looks up the two text
 * inputs and three clickable views by id and stores them in the Login's fields. Clicks on the
 * three clickable views all go to the Login's single onViewClicked handler. unbind reverses this
 * and may be called only once per binding.
 */
package com.BeldeRix.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BeldeRix.R;

public class Login_ViewBinding implements Unbinder {
    private Login target;

    /**
     * The clicked views are also kept here so unbind can detach their listeners after the Login's
     * own fields have been cleared.
     */
    private View txtForgotClickView;

    private View btnLoginClickView;

    private View txtSignUpClickView;

    /**
     * Uses the whole window's decor view as the search root, so the layout must already be set on
     * the Login.
     */
    public Login_ViewBinding(Login target){
        this(target, target.getWindow().getDecorView());
    }

    public Login_ViewBinding(final Login target, View source){
        this.target = target;

        View view;
        target.etEmail =          Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword =          Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // findRequiredView fails with the quoted description if the id is missing; the same view
        // then serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.txt_forgot, "field 'txtForgot' and method 'onViewClicked'");
        target.txtForgot =  Utils.castView(view, R.id.txt_forgot, "field 'txtForgot'", TextView.class);
        txtForgotClickView = view;
        // The debounced listener keeps a quick double tap from invoking onViewClicked twice, and
        // it passes the clicked view so the shared handler can tell the three sources apart.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin =  Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
        btnLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_signUp, "field 'txtSignUp' and method 'onViewClicked'");
        target.txtSignUp =  Utils.castView(view, R.id.txt_signUp, "field 'txtSignUp'", TextView.class);
        txtSignUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(){
        Login target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the views twice.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etPassword = null;
        target.txtForgot = null;
        target.btnLogin = null;
        target.txtSignUp = null;

        txtForgotClickView.setOnClickListener(null);
        txtForgotClickView = null;
        btnLoginClickView.setOnClickListener(null);
        btnLoginClickView = null;
        txtSignUpClickView.setOnClickListener(null);
        txtSignUpClickView = null;
    }
}
