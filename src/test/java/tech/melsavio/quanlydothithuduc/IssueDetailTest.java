/*
 * Checks the issue list in MainActivity and IssueDetailActivity against the local API server,
 * signing in as different users to cover role-dependent panels. Screens are opened through
 * AppTestBase.open, which waits until the issue id is shown. Each action is checked three ways:
 * the server's stored record, the newest log entry from lastLog, and what the screen shows after
 * it reloads. Dialog-driven actions go through confirmDialog, and popup choices are clicked
 * through the Robolectric shadows.
 */
package tech.melsavio.quanlydothithuduc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import tech.melsavio.quanlydothithuduc.Activity.IssueDetailActivity;
import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Activity.PhotoViewerActivity;
import tech.melsavio.quanlydothithuduc.Adapter.IssueAdapter;
import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Model.Issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The issue list and IssueDetailActivity against the server stand-in.
 */
public class IssueDetailTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Returns the last HTML passed to the WebView's loadDataWithBaseURL, which is the rendered
     * issue log.
     */
    private String logHtml(Activity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Reads the newest entry from the server's stored copy and not from the screen. An empty log
     * makes get(-1) throw IndexOutOfBoundsException.
     */
    private JsonObject lastLog(String issueId) {
        JsonArray log = server.issue(issueId).getAsJsonArray("log_documents");
        return log.get(log.size() - 1).getAsJsonObject();
    }

    /**
     * Types a reason into the shown CheckAgainDialog and confirms it.
     */
    private void confirmDialog(Activity activity, String reason) {
        // Idling first commits the dialog fragment, so it can be found by the tag "dialog" and its
        // view exists.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.edt_reason)).setText(reason);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void issueListRowsShowAddressStateAndDeadlineAndOpenTheDetail() throws Exception {
        signIn("chuyenvien");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = main.findViewById(R.id.lv_issues);
        // The list fills from the server asynchronously; six is the number of issues this user
        // receives.
        waitFor(() -> list.getAdapter().getCount() == 6);
        Adapter adapter = list.getAdapter();

        View row = adapter.getView(0, null, list);
        assertEquals("12 Hoàng Diệu 2, Linh Trung", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // Row 0 is in progress with three days left, so it gets the remaining-days text and the
        // in-progress color.
        assertEquals("Thời hạn: Còn 3 ngày", ((TextView) row.findViewById(R.id.tv_overdue)).getText().toString());
        TextView state = row.findViewById(R.id.btn_state);
        assertEquals("Đang xử lý", state.getText().toString());
        assertEquals(Color.parseColor("#186bcc"), state.getCurrentTextColor());

        // Row 1 is overdue and is drawn red. Its deadline TextView sits two levels below the row's
        // root view, which the next call passes back in as convertView to test recycling.
        TextView late = adapter.getView(1, null, list).findViewById(R.id.tv_overdue);
        assertEquals("Thời hạn: Trễ 2 ngày", late.getText().toString());
        assertEquals(Color.RED, late.getCurrentTextColor());
        // A recycled row loses the red of the overdue issue it showed before.
        TextView done = adapter.getView(2, (View) late.getParent().getParent(), list).findViewById(R.id.tv_overdue);
        assertEquals("Thời hạn: Hoàn tất", done.getText().toString());
        assertEquals(Color.BLACK, done.getCurrentTextColor());
        // State 5 rows show the spam label.
        assertEquals("Phản ánh ảo", ((TextView) adapter.getView(3, null, list).findViewById(R.id.btn_state)).getText().toString());
        // A recycled row of an issue without photos drops the photo of the issue it showed before.
        final ImageView photo = row.findViewById(R.id.iv_issue);
        final Drawable.ConstantState placeholder = main.getDrawable(R.drawable.background).getConstantState();
        // The first row's photo loads asynchronously, so the test waits until it differs from the
        // placeholder before reusing the row.
        waitFor(() -> photo.getDrawable().getConstantState() != placeholder);
        ((IssueAdapter) adapter).add(MyApplication.gson.fromJson("{\"id\": \"9\", \"state\": 1, \"ward\": \"2\", \"photos\": {\"before_photo\": []}}", Issue.class));
        adapter.getView(6, row, list);
        idle();
        assertEquals(placeholder, photo.getDrawable().getConstantState());

        // Clicking position 1 must start the detail screen with that row's issue id, "2", as the
        // extra.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("issue"));
    }

    @Test
    public void detailShowsFieldsLogPhotosAndMarker() throws Exception {
        signIn("truongphong");
        // Issue 3 is approved and has a null deadline, so the screen shows the finished label in
        // place of a day count.
        IssueDetailActivity detail = open(IssueDetailActivity.class, "3");
        assertEquals("#3, Phường Linh Tây", text(detail, R.id.tv_issue_id));
        assertEquals("8 Võ Văn Ngân", text(detail, R.id.tv_address));
        assertEquals("Giao thông", text(detail, R.id.tv_category));
        assertEquals("Hoàn tất", text(detail, R.id.tv_overdue));
        assertEquals("Đã được duyệt", text(detail, R.id.btn_solving));

        String html = logHtml(detail);
        assertTrue(html.contains("Báo cáo tiến độ") && html.contains("Duyệt"));
        // The split below counts occurrences as the number of parts minus one. String.split drops
        // trailing empty strings, so the count relies on the HTML not ending with the word.
        assertTrue(html.contains("Nội dung: Đã trám"));
        // The approval has no description, so only the report has a "Nội dung" line.
        assertEquals(1, html.split("Nội dung").length - 1);

        // A finished issue shows the before/after view and the thumbnails, not the slider.
        assertEquals(View.VISIBLE, visibility(detail, R.id.before_after_view));
        assertEquals(View.GONE, visibility(detail, R.id.image_slider));
        assertEquals(View.VISIBLE, visibility(detail, R.id.formImageThumb));

        Fragment map = detail.getSupportFragmentManager().findFragmentById(R.id.map);
        // Child 0 of the map fragment's view holds the marker views, and child 1 is the issue's
        // marker. The pattern accepts extra digits after 10.849 and 106.771.
        ViewGroup markers = (ViewGroup) ((ViewGroup) map.getView()).getChildAt(0);
        // The screen hands the map float coordinates.
        assertTrue(((TextView) markers.getChildAt(1)).getText().toString().matches("10\\.849\\d*, 106\\.771\\d*"));
    }

    @Test
    public void panelsFollowStateAndRole() throws Exception {
        signIn("lanhdao");
        IssueDetailActivity awaiting = open(IssueDetailActivity.class, "2");
        // A lanhdao user viewing an issue awaiting approval gets the leader and approval panels
        // but no command button.
        assertEquals(View.VISIBLE, visibility(awaiting, R.id.layout_leader));
        assertEquals(View.VISIBLE, visibility(awaiting, R.id.layout_duyet));
        assertEquals(View.GONE, visibility(awaiting, R.id.btnCommand));
        assertEquals("Chờ duyệt", text(awaiting, R.id.btn_solving));

        IssueDetailActivity inProgress = open(IssueDetailActivity.class, "1");
        // For an in-progress issue, lanhdao may report spam but cannot change the category; the
        // next sign-in shows that truongphong can.
        assertEquals(View.VISIBLE, visibility(inProgress, R.id.formProcessing));
        assertEquals(View.GONE, visibility(inProgress, R.id.tv_change_category));
        assertEquals(View.VISIBLE, visibility(inProgress, R.id.btn_send_spam_report));

        signIn("truongphong");
        assertEquals(View.VISIBLE, visibility(open(IssueDetailActivity.class, "1"), R.id.tv_change_category));
        IssueDetailActivity approved = open(IssueDetailActivity.class, "3");
        // On an approved issue only declining remains: the accept and change-area buttons are
        // hidden.
        assertEquals(View.VISIBLE, visibility(approved, R.id.btn_decline_report));
        assertEquals(View.GONE, visibility(approved, R.id.btn_accept_report));
        assertEquals(View.GONE, visibility(approved, R.id.btn_change_area));

        signIn("chuyenvien");
        IssueDetailActivity expert = open(IssueDetailActivity.class, "1");
        // chuyenvien gets the expert panel on an in-progress issue, but a spam issue hides both
        // that panel and the spam button.
        assertEquals(View.VISIBLE, visibility(expert, R.id.layout_chuyen_vien));
        assertEquals(View.GONE, visibility(expert, R.id.layout_leader));
        IssueDetailActivity spam = open(IssueDetailActivity.class, "4");
        assertEquals(View.GONE, visibility(spam, R.id.layout_chuyen_vien));
        assertEquals(View.GONE, visibility(spam, R.id.btn_send_spam_report));
    }

    @Test
    public void photoLayoutAndLogEscaping() throws Exception {
        signIn("chuyenvien");
        IssueDetailActivity inProgress = open(IssueDetailActivity.class, "1");
        // An in-progress issue shows the slider and hides the before/after view and the
        // thumbnails.
        assertEquals(View.VISIBLE, visibility(inProgress, R.id.image_slider));
        assertEquals(View.GONE, visibility(inProgress, R.id.before_after_view));
        assertEquals(View.GONE, visibility(inProgress, R.id.formImageThumb));
        // Angle brackets in a log description must reach the WebView as entities, so they show as
        // text and not as markup.
        assertTrue(logHtml(inProgress).contains("Xử lý trong tuần &lt;gấp&gt;"));

        IssueDetailActivity oneOfEach = open(IssueDetailActivity.class, "2");
        // Issue 2 shows the before/after view but not the thumbnails.
        assertEquals(View.VISIBLE, visibility(oneOfEach, R.id.before_after_view));
        assertEquals(View.GONE, visibility(oneOfEach, R.id.formImageThumb));
    }

    @Test
    public void approveMarksTheIssueDoneAndCloses() throws Exception {
        signIn("truongphong");
        final IssueDetailActivity detail = open(IssueDetailActivity.class, "2");
        // Accept sets the state to 0 and logs "check". needRefresh, which AppTestBase resets to
        // false before each test, must now be true.
        detail.findViewById(R.id.btn_accept_report).performClick();
        waitFor(() -> detail.isFinishing());
        assertEquals(0, server.issue("2").get("state").getAsInt());
        assertEquals("check", lastLog("2").get("activity").getAsString());
        assertTrue(GlobalVariable.needRefresh);
    }

    @Test
    public void failingServerAnswersShowTheirMessages() throws Exception {
        signIn("truongphong");
        // An unknown id closes the screen with the not-found error; open returns anyway because
        // its wait also accepts isFinishing.
        IssueDetailActivity unknown = open(IssueDetailActivity.class, "99");
        assertTrue(unknown.isFinishing());
        assertEquals(unknown.getString(R.string.no_issue_found_err), ShadowToast.getTextOfLatestToast());

        IssueDetailActivity detail = open(IssueDetailActivity.class, "2");
        // With the server stopped, accept must show the error toast and keep the screen open. A
        // new server is then started for @After.
        server.stop();
        detail.findViewById(R.id.btn_accept_report).performClick();
        waitFor(() -> "Lỗi! vui lòng thử lại sau!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        server = ApiServer.start();
    }

    @Test
    public void sendBackCommandAndSpamGoThroughTheDialogAndReload() throws Exception {
        signIn("lanhdao");
        final IssueDetailActivity detail = open(IssueDetailActivity.class, "2");
        // Declining with a reason sets state 2, logs "return" with the reason as its description,
        // and the reloaded screen shows the new state and log text.
        detail.findViewById(R.id.btn_decline_report).performClick();
        confirmDialog(detail, "Chưa sạch");
        waitFor(() -> "Đang xử lý".equals(text(detail, R.id.btn_solving)));
        assertEquals(2, server.issue("2").get("state").getAsInt());
        assertEquals("return", lastLog("2").get("activity").getAsString());
        assertEquals("Chưa sạch", lastLog("2").get("description").getAsString());
        assertTrue(logHtml(detail).contains("Yêu cầu kiểm tra lại"));

        // The command button uses the same reason dialog and adds a "command" entry to the
        // server's log.
        detail.findViewById(R.id.btnCommand).performClick();
        confirmDialog(detail, "Làm ngay");
        waitFor(() -> "command".equals(lastLog("2").get("activity").getAsString()));

        // Marking spam sets state 5. The reload hides the spam button and adds the spam label to
        // the log.
        detail.findViewById(R.id.btn_send_spam_report).performClick();
        confirmDialog(detail, "Trùng");
        waitFor(() -> visibility(detail, R.id.btn_send_spam_report) == View.GONE);
        assertEquals(5, server.issue("2").get("state").getAsInt());
        assertTrue(logHtml(detail).contains("Phản ánh ảo"));
    }

    @Test
    public void changeAreaAndCategoryAfterConfirm() throws Exception {
        signIn("truongphong");
        final IssueDetailActivity detail = open(IssueDetailActivity.class, "1");
        // Popup item 1 moves the issue to ward "3" only after the confirm dialog's positive
        // button. The header then shows the new ward's name.
        detail.findViewById(R.id.btn_change_area).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "#1, Phường Linh Chiểu".equals(text(detail, R.id.tv_issue_id)));
        assertEquals("3", server.issue("1").get("ward").getAsString());
        assertEquals("area", lastLog("1").get("activity").getAsString());

        detail.findViewById(R.id.tv_change_category).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        // The category popup has six entries, and item 2 is expected to store category "3".
        assertEquals(6, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "category".equals(lastLog("1").get("activity").getAsString()));
        assertEquals("3", server.issue("1").get("category").getAsString());
        waitFor(() -> "Giao thông".equals(text(detail, R.id.tv_category)));
        // No progress dialog is left blocking the screen.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void progressReportSendsTextAndPicture() throws Exception {
        signIn("chuyenvien");
        final IssueDetailActivity detail = open(IssueDetailActivity.class, "1");
        // Sending with no text must only toast the prompt, and no request goes out.
        detail.findViewById(R.id.btn_send_report).performClick();
        idle();
        assertEquals("Vui lòng nhập nội dung báo cáo tiến độ", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.edt_report)).setText("Đã dọn dẹp");
        // With text but no picture, the screen shows the alert_warming dialog, which is dismissed
        // to continue.
        detail.findViewById(R.id.btn_send_report).performClick();
        idle();
        assertEquals(detail.getString(R.string.alert_warming), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Storage permissions are granted first, so tapping the selector reaches a choice dialog
        // whose positive button starts the ACTION_PICK intent.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.selector1).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("picked", ".png");
        // REPLACE_EXISTING is required because createTempFile has already created the file, and
        // Files.copy would otherwise throw FileAlreadyExistsException.
        Files.copy(new File("stubs/server/photos/p2.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Returning the file Uri as the pick result makes the selector show the picture.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.selector1)).getDrawable());

        detail.findViewById(R.id.btn_send_report).performClick();
        // A full report closes the screen. The server then holds state 1, one after_photo and the
        // typed text as the newest log description.
        waitFor(() -> detail.isFinishing());
        JsonObject issue = server.issue("1");
        assertEquals(1, issue.get("state").getAsInt());
        assertEquals(1, issue.getAsJsonObject("photos").getAsJsonArray("after_photo").size());
        assertEquals("Đã dọn dẹp", lastLog("1").get("description").getAsString());
    }

    @Test
    public void slidesAndBeforeAfterOpenThePhotoViewer() throws Exception {
        signIn("chuyenvien");
        IssueDetailActivity inProgress = open(IssueDetailActivity.class, "1");
        // The slider's first child is its ViewPager. Tapping page 0 opens the viewer at position 0
        // with both of issue 1's before photos.
        ViewPager pager = (ViewPager) ((ViewGroup) inProgress.findViewById(R.id.image_slider)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent viewer = shadowOf(inProgress).getNextStartedActivity();
        assertEquals(0, viewer.getIntExtra("POSITION", -1));
        assertEquals(2, viewer.getStringArrayListExtra("image_urls").size());
        assertTrue(viewer.getStringArrayListExtra("image_urls").get(1).endsWith("/photos/1/before/p2.png"));

        IssueDetailActivity done = open(IssueDetailActivity.class, "3");
        // The before/after view passes all four photos. The viewer's label switches from the
        // before text to the after text by position, and page 2 shows as 3/4.
        done.findViewById(R.id.before_after_view).performClick();
        Intent beforeAfter = shadowOf(done).getNextStartedActivity();
        assertEquals(4, beforeAfter.getStringArrayListExtra("image_urls").size());
        PhotoViewerActivity photos = Robolectric.buildActivity(PhotoViewerActivity.class, beforeAfter).setup().get();
        assertEquals("Trước xử lý 1/4", text(photos, R.id.tv_label));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("Sau xử lý 3/4", text(photos, R.id.tv_label));
    }

    @Test
    public void directionsOpenTheMapsUrl() throws Exception {
        signIn("chuyenvien");
        IssueDetailActivity detail = open(IssueDetailActivity.class, "1");
        // Directions starts a view intent on a maps URL whose destination is the issue's
        // coordinates.
        detail.findViewById(R.id.btn_direction).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=10.8598,106.7621", intent.getDataString());
    }

    @Test
    public void assignmentButtonShowsThePresentersMenu() throws Exception {
        signIn("truongphong");
        IssueDetailActivity detail = open(IssueDetailActivity.class, "1");
        // The assignment button opens a popup window whose list names the three levels in a fixed
        // order.
        detail.findViewById(R.id.btnAssignment).performClick();
        idle();
        PopupWindow window = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView items = findList(window.getContentView());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(items.getAdapter().getItem(i).toString());
        }
        assertEquals(java.util.Arrays.asList("Phường", "Quận", "Thành phố"), titles);
    }

    /**
     * Returns the first ListView found depth-first, the view itself included, or null if there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
