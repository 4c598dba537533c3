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

    private View view7f0a04ef;

    private View view7f0a00ba;

    private View view7f0a0506;

    public Login_ViewBinding(Login target){
        this(target, target.getWindow().getDecorView());
    }

    public Login_ViewBinding(final Login target, View source){
        this.target = target;

        View view;
        target.etEmail =          Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword =          Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_forgot, "field 'txtForgot' and method 'onViewClicked'");
        target.txtForgot =  Utils.castView(view, R.id.txt_forgot, "field 'txtForgot'", TextView.class);
        view7f0a04ef = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin =  Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
        view7f0a00ba = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_signUp, "field 'txtSignUp' and method 'onViewClicked'");
        target.txtSignUp =  Utils.castView(view, R.id.txt_signUp, "field 'txtSignUp'", TextView.class);
        view7f0a0506 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0){
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(){
        Login target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etPassword = null;
        target.txtForgot = null;
        target.btnLogin = null;
        target.txtSignUp = null;

        view7f0a04ef.setOnClickListener(null);
        view7f0a04ef = null;
        view7f0a00ba.setOnClickListener(null);
        view7f0a00ba = null;
        view7f0a0506.setOnClickListener(null);
        view7f0a0506 = null;
    }
}
