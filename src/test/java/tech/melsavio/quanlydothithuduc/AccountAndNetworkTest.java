/*
 * Drives the change-password, forgot-password and connectivity-notice screens under Robolectric,
 * against the local API server that AppTestBase starts before each test. The password tests sign
 * in, enter the three fields through fill, and check the toast the screen shows. Through loginCode
 * they also check which password the server now accepts, so a change is proved on the server and
 * not only on screen. The connectivity test swaps the shadow ConnectivityManager's active network,
 * broadcasts the change, and then searches the view tree with shows for the notice text.
 */
package tech.melsavio.quanlydothithuduc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tech.melsavio.quanlydothithuduc.Activity.ChangePasswordActivity;
import tech.melsavio.quanlydothithuduc.Activity.ForgotPasswordActivity;
import tech.melsavio.quanlydothithuduc.Activity.LoginActivity;
import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing and recovering the password, and the connectivity notice.
 */
public class AccountAndNetworkTest extends AppTestBase {

    /**
     * Types the three passwords and taps the change button, then drains the main looper once.
     * Checks that run synchronously have shown their toast by then, but toasts that follow a
     * server answer still need waitFor.
     */
    private void fill(ChangePasswordActivity screen, String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(next);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_change_password).performClick();
        idle();
    }

    /**
     * Asks the server directly, bypassing the screens, for the HTTP status of a sign-in as
     * chuyenvien. The tests expect 200 for the current password and 401 for any other.
     */
    private int loginCode(String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "chuyenvien");
        params.put("password", password);
        return ApiHelper.getIssueService().login(params).execute().code();
    }

    @Test
    public void changePasswordFromTheMainScreen() throws Exception {
        signIn("chuyenvien");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting from the menu item also covers the intent that MainActivity builds to open the
        // screen.
        shadowOf(main).clickMenuItem(R.id.menu_change_password);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();

        fill(screen, "sai-mat-khau", "moi123", "moi123");
        // The toast for a wrong current password follows the server's answer on another thread,
        // hence waitFor. The screen must stay open.
        waitFor(() -> "Mật khẩu cũ không đúng".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        fill(screen, "123456", "moi123", "moi123");
        waitFor(() -> screen.isFinishing());
        assertEquals("Thay đồi mật khẩu thành công", ShadowToast.getTextOfLatestToast());
        // Both logins are checked, so a screen that reports success without changing anything on
        // the server fails here.
        assertEquals(200, loginCode("moi123"));
        assertEquals(401, loginCode("123456"));

        // The footer starts a view intent on a fixed address, and its data string is compared.
        screen.findViewById(R.id.footer).performClick();
        assertEquals("http://maker.example", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void changePasswordChecksItsFieldsBeforeSending() throws Exception {
        signIn("chuyenvien");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The invalid cases are checked in turn: an empty new password, a new password equal to
        // the current one, then a confirmation that differs.
        fill(screen, "123456", "", "");
        assertEquals(screen.getString(R.string.empty_password_err), ShadowToast.getTextOfLatestToast());
        fill(screen, "123456", "123456", "123456");
        assertEquals(screen.getString(R.string.illegal_password_err), ShadowToast.getTextOfLatestToast());
        fill(screen, "123456", "moi123", "moi124");
        assertEquals(screen.getString(R.string.illegal_confirm_password_err), ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever created and the old password still signs in, so validation
        // stopped each attempt before any request.
        assertNull(screen.pDialog);
        assertEquals(200, loginCode("123456"));
    }

    @Test
    public void forgotPasswordFromTheSignInScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        // The first tap, with an empty email, must show the empty-email error. The second tap,
        // after an address is typed, shows a fixed notice that is checked right after the click
        // without idling.
        forgot.findViewById(R.id.btn_forgot_password).performClick();
        idle();
        assertEquals(forgot.getString(R.string.empty_email_err), ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.edt_email)).setText("a@b.vn");
        forgot.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals("Chức năng chưa được cài đặt. Vui lòng thử lại sau.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth-first for a TextView whose text is exactly this. It returns isShown for that
     * view, which is true only if the view and all its ancestors are visible. A hidden match
     * returns false for that node only, and the loop goes on with its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void network(ForgotPasswordActivity screen, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected installs a Wi-Fi network info in the CONNECTED state. Disconnected sets null,
        // which ConnectivityManager reports as having no active network.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Broadcasts the standard connectivity action so that a registered receiver runs; idle
        // then delivers it on the main looper.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void connectivityNoticeOnLossAndOnReturnAfterALoss() {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Starting connected must show no restored notice. The restored text is expected only
        // after a loss, as the next two steps check.
        network(screen, true);
        assertFalse(shows(root, "Đã có kết nối mạng"));
        network(screen, false);
        assertTrue(shows(root, "Không có kết nối mạng"));
        network(screen, true);
        assertTrue(shows(root, "Đã có kết nối mạng"));
    }
}
