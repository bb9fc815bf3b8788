/*
 * Screen that asks for an email to reset a password. Its single handler only checks that the email
 * field is not empty; otherwise it shows a not-yet-available message and sends no request.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tech.melsavio.quanlydothithuduc.R;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.edt_email)
    EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_forgot_password)
    public void forgotPassword() {
        // An empty field shows the empty-email error and stops. Text made only of spaces counts as
        // non-empty.
        if (edtEmail.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_email_err), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Chức năng chưa được cài đặt. Vui lòng thử lại sau.", Toast.LENGTH_SHORT).show();
    }
}
