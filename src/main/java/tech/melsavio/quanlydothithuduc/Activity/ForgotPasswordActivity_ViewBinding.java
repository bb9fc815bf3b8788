/*
 * Binds ForgotPasswordActivity's email field and its submit-button handler to views in the
 * activity's window. The button is kept in a field so that unbind can detach its listener, and a
 * missing or wrongly typed view makes the constructor throw.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View view2131361859;

    @UiThread
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
        view2131361859 = view;
        // The debounced listener ignores a repeat tap that arrives before the previous tap has
        // been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Because target is set to null just below, a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEmail = null;

        // Detaching the listener stops the button from calling forgotPassword on an activity whose
        // bindings were released.
        view2131361859.setOnClickListener(null);
        view2131361859 = null;
    }
}
