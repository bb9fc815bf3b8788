/*
 * Connects ChangePasswordActivity's three password fields and its two click handlers to views in
 * the activity's window, and undoes the wiring in unbind. The constructor looks up each view under
 * the source view and keeps the two clickable views in fields, so that unbind can later remove
 * their listeners. A lookup throws if a required view is missing or has the wrong type. unbind may
 * run only once; a second call throws.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.quanlydothithuduc.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View view2131361853;

    private View view2131361928;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.edtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edt_current_password, "field 'edtCurrentPassword'", EditText.class);
        target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
        target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'changePassword'");
        view2131361853 = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so a quick double tap does not send two change-password requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        // The footer gets the same debounced wiring, calling openVLABWebLink.
        view = Utils.findRequiredView(source, R.id.footer, "method 'openVLABWebLink'");
        view2131361928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openVLABWebLink();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the guard above.
        this.target = null;

        target.edtCurrentPassword = null;
        target.edtNewPassword = null;
        target.edtConfirmPassword = null;

        // Removing the listeners stops these views from calling back into the activity once the
        // bindings are gone.
        view2131361853.setOnClickListener(null);
        view2131361853 = null;
        view2131361928.setOnClickListener(null);
        view2131361928 = null;
    }
}
