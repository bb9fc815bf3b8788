/*
 * Entry screen that signs the user in. When a stored user already exists, it opens MainActivity at
 * once without inflating the layout. Otherwise the login button reads the two fields and posts
 * them to the server's login call. A 200 answer with a body saves the user both in storage and in
 * GlobalVariable before MainActivity opens. openMain finishes this activity, so back does not
 * return to the login screen.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Model.User;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Launcher: signs the user in against the server, or goes straight on with a stored user.
 */
public class LoginActivity extends BaseActivity {
    private EditText edtUsername;
    private EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a user who is already signed in never sees the login
        // layout.
        if (StorageHelper.fetchUserInfo() != null) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        edtUsername = findViewById(R.id.edt_username);
        edtPassword = findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    private void login() {
        // The username is trimmed but the password is sent exactly as typed, so spaces in a
        // password count.
        String username = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // An empty field stops here with a toast and no network call; a username of only spaces
        // counts as empty after the trim.
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, getString(R.string.empty_login_err), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callbacks hide the dialog first, whatever the outcome.
        showProgress("Đang đăng nhập...");
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        ApiHelper.getIssueService().login(params).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                hideProgress();
                // Any other status, or a 200 with no body, is shown as a login error; onFailure
                // covers the case of no response at all, such as a network error.
                if (response.code() == 200 && response.body() != null) {
                    // Saved to storage for later launches, and to the global for the screens of
                    // this run.
                    StorageHelper.saveUserInfo(response.body());
                    GlobalVariable.user_global = response.body();
                    openMain();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.login_err), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
