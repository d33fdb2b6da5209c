/*
 * Wires the login screen's views into an Activity_Login instance and later clears them. The
 * constructor looks each view up by id under a source view and stores it in a field of the target.
 * Five clickable views also get a debouncing listener that forwards the click to target.myOnclick.
 * Those five views are kept here as well, so unbind can detach their listeners. unbind works only
 * once after construction.
 */
package com.dorlarex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlarex.app.R;

public class Activity_Login_ViewBinding implements Unbinder {
    private Activity_Login target;
    /**
     * These clickable views are kept only so unbind can remove their listeners; the target's own
     * fields are nulled separately.
     */
    private View viewImgVerificationCode;
    private View viewTvBack;
    private View viewTvRegister;
    private View viewTvLogin;
    private View viewTvForgetpwd;

    @UiThread
    public Activity_Login_ViewBinding(Activity_Login target) {
        // Searches from the window's decor view, so every id must exist somewhere in the
        // activity's window; call this after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_Login_ViewBinding(final Activity_Login target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted text names the field in that message.
        target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.edit_verificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verificationCode, "field 'edit_verificationCode'", EditText.class);
        // The view is fetched untyped first so one reference can fill the typed field and also
        // take the listener; the message names the method too.
        view = Utils.findRequiredView(source, R.id.img_verificationCode, "field 'img_verificationCode' and method 'myOnclick'");
        target.img_verificationCode = Utils.castView(view, R.id.img_verificationCode, "field 'img_verificationCode'", ImageView.class);
        viewImgVerificationCode = view;
        // Debouncing drops a second tap that arrives before the first has been handled. myOnclick
        // gets the clicked view and must tell the five sources apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'myOnclick'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        viewTvBack = view;


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.myOnclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'myOnclick'");
        target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
        viewTvRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.svLogin = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'svLogin'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'myOnclick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
        target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd' and method 'myOnclick'");
        target.tv_forgetpwd = Utils.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'", TextView.class);
        viewTvForgetpwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_Login target = this.target;
        // A second unbind fails here, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so if anything below fails this binding still counts as
        // unbound.
        this.target = null;

        target.edit_username = null;
        target.edit_password = null;
        target.edit_verificationCode = null;
        target.img_verificationCode = null;
        target.tv_back = null;
        target.tv_register = null;
        target.svLogin = null;
        target.tv_login = null;
        target.ll_check = null;
        target.tv_forgetpwd = null;

        // Removing the listeners stops these views from holding the anonymous classes, which
        // capture the activity.
        viewImgVerificationCode.setOnClickListener(null);
        viewImgVerificationCode = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvForgetpwd.setOnClickListener(null);
        viewTvForgetpwd = null;
    }
}
