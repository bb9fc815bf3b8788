/*
 * Screen where a logged-in user changes their password. A tap on the change button first runs the
 * local checks in validateInfo, and only if they pass it sends the stored username with the
 * current and new passwords to the issue service asynchronously. A 200 reply shows a success toast
 * and closes the screen. Any other status shows the wrong-old-password toast and keeps the screen
 * open, while a network failure shows the error text in a Snackbar. The progress indicator shown
 * before the request is hidden on both callback paths, and a footer tap opens a web page in the
 * browser.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Helper.ToastHelper;
import tech.melsavio.quanlydothithuduc.R;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * These three fields are filled by ButterKnife.bind in onCreate and stay null until then, so
     * no handler may run before binding.
     */
    @BindView(R.id.edt_current_password)
    EditText edtCurrentPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText edtConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and also attaches the @OnClick handlers.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_change_password)
    public void changePassword() {
        // validateInfo has already shown its own toast on failure, so returning silently here is
        // enough.
        if (!validateInfo()) {
            return;
        }

        showProgress("Đang xử lý....");
        // Both passwords are read once, at submit time, before the request is built.
        final String currentPassword = edtCurrentPassword.getText().toString();
        final String newPassword = edtNewPassword.getText().toString();
        Map<String, String> params = new HashMap<>();
        // The username comes from stored user info, not from the form, so the user must already be
        // logged in.
        params.put("username", StorageHelper.fetchUserInfo().getUsername());
        params.put("password", currentPassword);
        params.put("newpassword", newPassword);
        ApiHelper.getIssueService().changePassword(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success; every other status, for example 400 or 500,
                // shows the wrong-current-password message.
                if (response.code() == 200) {
                    ToastHelper.showAlertToast(ChangePasswordActivity.this, "Thay đồi mật khẩu thành công", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastHelper.showAlertToast(ChangePasswordActivity.this, "Mật khẩu cũ không đúng", Toast.LENGTH_SHORT);
                }
                // This also runs after finish() on success, so the progress indicator is dismissed
                // on both branches.
                hideProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                // The window's content root is used as the anchor because a Snackbar needs a view
                // inside this activity.
                Snackbar.make(findViewById(android.R.id.content), t.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.footer)
    public void openVLABWebLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://maker.example"));
        startActivity(intent);
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: any field
     * empty, then new password equal to current, then confirmation differing from new. For
     * example, current "abc" with new "abc" fails the second check even when the confirmation also
     * reads "abc".
     */
    private boolean validateInfo() {
        if (edtCurrentPassword.getText().toString().isEmpty()
                || edtNewPassword.getText().toString().isEmpty()
                || edtConfirmPassword.getText().toString().isEmpty()) {

            ToastHelper.showAlertToast(this, getString(R.string.empty_password_err), Toast.LENGTH_SHORT);
            return false;
        }

        if (edtCurrentPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
            ToastHelper.showAlertToast(this, getString(R.string.illegal_password_err), Toast.LENGTH_SHORT);
            return false;
        }

        if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            ToastHelper.showAlertToast(this, getString(R.string.illegal_confirm_password_err), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }
}
