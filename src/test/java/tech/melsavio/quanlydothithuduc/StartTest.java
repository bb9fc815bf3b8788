/*
 * Covers sign-in through LoginActivity and the main screen's issue list against the test server.
 * The helper fills both fields and clicks, returning before any answer arrives, so each test then
 * waits on the activity finishing or on a toast. The resume test changes an issue on the server
 * through the app's own API service, bypassing the screen. It then checks that resuming reloads
 * the list only once GlobalVariable.needRefresh is set, and that the reload clears the flag.
 */
package tech.melsavio.quanlydothithuduc;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.quanlydothithuduc.Activity.LoginActivity;
import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher signs in and the main screen lists the server's issues.
 */
public class StartTest extends AppTestBase {

    /**
     * Returns right after the click while the sign-in request is still outstanding.
     */
    private LoginActivity typeAndSignIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(username);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInOpensMainScreenWithTheServersIssues() throws Exception {
        final LoginActivity login = typeAndSignIn("chuyenvien", "123456");
        // LoginActivity finishes itself on success; the next started intent shows where it went.
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The signed-in user is both stored by StorageHelper and kept in the global variable.
        assertEquals("chuyenvien", StorageHelper.fetchUserInfo().getUsername());
        assertEquals("chuyenvien", GlobalVariable.user_global.getUsername());

        // MainActivity is launched with the same intent the login screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ListView list = main.findViewById(R.id.lv_issues);
        waitFor(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void mainScreenReloadsItsListsOnResumeOnlyWhenFlagged() throws Exception {
        signIn("chuyenvien");
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        final ListView list = controller.get().findViewById(R.id.lv_issues);
        waitFor(() -> list.getAdapter().getCount() == 6);
        // Marks issue 1 as spam on the server as user "2", synchronously with execute, so only a
        // reload can show the change.
        java.util.Map<String, String> query = new java.util.HashMap<>();
        query.put("user", "2");
        tech.melsavio.quanlydothithuduc.Helper.ApiHelper.getIssueService().sendSpam("1", query).execute();

        // Without the flag, resuming keeps the old list: after a short sleep and idle, the first
        // issue still has state 2.
        controller.pause().resume();
        Thread.sleep(300);
        idle();
        assertEquals(2, ((tech.melsavio.quanlydothithuduc.Model.Issue) list.getAdapter().getItem(0)).getState());

        // With the flag set, the same pause and resume refetches; the first issue shows state 5
        // and the flag is reset to false.
        GlobalVariable.needRefresh = true;
        controller.pause().resume();
        waitFor(() -> ((tech.melsavio.quanlydothithuduc.Model.Issue) list.getAdapter().getItem(0)).getState() == 5);
        assertFalse(GlobalVariable.needRefresh);
    }

    @Test
    public void wrongPasswordShowsMessageAndStays() throws Exception {
        // A wrong password leaves a toast, keeps the screen open and stores no user.
        final LoginActivity login = typeAndSignIn("chuyenvien", "sai");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.login_err), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(StorageHelper.fetchUserInfo());
    }
}
