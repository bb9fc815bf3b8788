package tech.melsavio.quanlydothithuduc;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ApiServer;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Model.User;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        GlobalVariable.needRefresh = false;
    }

    @After
    public void stopServer() {
        idle();
        server.stop();
    }

    /**
     * Signs in through the app's own service, as LoginActivity stores the user.
     */
    protected User signIn(String username) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", "123456");
        User user = ApiHelper.getIssueService().login(params).execute().body();
        StorageHelper.saveUserInfo(user);
        GlobalVariable.user_global = user;
        return user;
    }

    /**
     * Opens an issue screen on the issue id, as the lists do, and waits until the issue shows.
     */
    protected <T extends android.app.Activity> T open(Class<T> screen, String issueId) throws Exception {
        android.content.Intent intent = new android.content.Intent().putExtra("issue", issueId);
        final T activity = org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> activity.isFinishing() || ((android.widget.TextView) activity.findViewById(R.id.tv_issue_id)).length() > 0);
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and the clock that delayed messages wait on, until the condition
     * holds, as the server answers on other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
