/*
 * Drives the assignment list and the report screen through Robolectric against a running test
 * server, then reads the server's issue records back to check what the screen sent. Each test
 * signs in, opens the screen for an issue id, clicks views, lets the looper run with idle, and
 * waits on the asynchronous outcome before asserting. The nested provider is registered under the
 * "media" authority before a capture starts, so the screen's request for a capture target gets a
 * content uri back. The path the provider was asked about is where the test then writes the
 * captured picture.
 */
package tech.melsavio.quanlydothithuduc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Activity.ReportResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The assignment list and ReportResultActivity against the server stand-in.
 */
public class ReportResultTest extends AppTestBase {

    /**
     * Reads the text of a view by id; it throws if the id is absent or the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The host's media provider, as far as Android 15 asks it when an activity starts a capture
     * with a file:// output: the scan of that file answers a content uri.
     */
    public static class HostMediaProvider extends ContentProvider {
        /**
         * Static so the test can read it after the activity has called the provider; it keeps the
         * argument of the latest call and is not reset between tests.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The argument is recorded as a file path, because the test later copies the captured
            // picture to exactly this location.
            scanned = arg;
            Bundle answer = new Bundle();
            // Every call answers the same fixed content uri under EXTRA_STREAM, whatever method
            // name is passed.
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining overrides answer null or zero, so any query, insert, delete or update
         * against this provider finds or changes nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Fetches the server's current record on each call, so assertions see the state left after the
     * screen's request, not a cached copy.
     */
    private JsonObject issue(String id) {
        return server.issue(id);
    }

    @Test
    public void reportFromTheAssignmentListWithAPicture() throws Exception {
        signIn("chuyenvien");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_assignments).performClick();
        final RecyclerView list = main.findViewById(R.id.rv_assignments);
        // Both conditions are needed: the adapter must hold three assignments and a row must be
        // laid out, since getChildAt(0) returns null before binding.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("#1", ((TextView) row.findViewById(R.id.tv_issue_id)).getText().toString());
        assertEquals("12 Hoàng Diệu 2, Linh Trung", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // The click only records the started intent under Robolectric, so the report screen is
        // opened separately with that intent's extra.
        row.findViewById(R.id.btn_assign).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportResultActivity.class.getName(), next.getComponent().getClassName());

        // Using the extra from the intent checks that the id handed over by the list is the one
        // the report screen loads.
        final ReportResultActivity report = open(ReportResultActivity.class, next.getStringExtra("issue"));
        assertEquals("#1, Phường Linh Trung", text(report, R.id.tv_issue_id));
        assertEquals("Còn 3 ngày", text(report, R.id.tv_overdue));
        assertEquals("Đang xử lý", text(report, R.id.btn_solving));

        // Granting these up front lets the camera and gallery paths proceed without a permission
        // request.
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered before the capture click, since the capture path asks this provider for its
        // target.
        Robolectric.setupContentProvider(HostMediaProvider.class, "media");
        report.findViewById(R.id.selector1).performClick();
        idle();
        // Item 0 of the source chooser leads to an image capture, which the next assertion
        // confirms from the started intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The picture must exist at the scanned path before the result is delivered, because a
        // capture with an output target returns no image data of its own.
        Files.copy(new File("stubs/server/photos/p2.png").toPath(), new File(HostMediaProvider.scanned).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Data is null here, as a camera writing to an output target delivers only the result
        // code.
        shadowOf(report).receiveResult(capture.intent, Activity.RESULT_OK, null);
        final ImageView cameraSlot = report.findViewById(R.id.selector1);
        // The slot holds a BitmapDrawable only once the captured file has been decoded and shown.
        waitFor(() -> cameraSlot.getDrawable() instanceof BitmapDrawable);

        report.findViewById(R.id.selector2).performClick();
        idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser offers exactly two sources; item 1 starts ACTION_PICK.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/server/photos/p3.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final ImageView slot = report.findViewById(R.id.selector2);
        waitFor(() -> slot.getDrawable() instanceof BitmapDrawable);

        ((EditText) report.findViewById(R.id.edt_report)).setText("Đã xử lý xong");
        // The screen finishes only after the server accepts the report, so finishing is the signal
        // to read the record.
        report.findViewById(R.id.btn_send_report).performClick();
        waitFor(() -> report.isFinishing());
        assertEquals(1, issue("1").get("state").getAsInt());
        // Two after-photos are expected, one for each filled slot.
        assertEquals(2, issue("1").getAsJsonObject("photos").getAsJsonArray("after_photo").size());
    }

    @Test
    public void withoutAPictureTheAlertsAcceptSendsTheTextAlone() throws Exception {
        signIn("chuyenvien");
        final ReportResultActivity report = open(ReportResultActivity.class, "1");
        // With the text field empty, sending shows only a toast.
        report.findViewById(R.id.btn_send_report).performClick();
        idle();
        assertEquals("Vui lòng nhập nội dung báo cáo tiến độ", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.edt_report)).setText("Chỉ có văn bản");
        report.findViewById(R.id.btn_send_report).performClick();
        idle();
        // Text without pictures raises a confirmation alert; accepting sends the text alone, so
        // the state still changes while after_photo stays empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> report.isFinishing());
        assertEquals(1, issue("1").get("state").getAsInt());
        assertEquals(0, issue("1").getAsJsonObject("photos").getAsJsonArray("after_photo").size());
    }

    @Test
    public void expertPanelHidesWhenAwaitingApprovalOrSpam() throws Exception {
        signIn("chuyenvien");
        assertEquals(View.VISIBLE, open(ReportResultActivity.class, "1").findViewById(R.id.layout_chuyen_vien).getVisibility());
        assertEquals(View.GONE, open(ReportResultActivity.class, "2").findViewById(R.id.layout_chuyen_vien).getVisibility());
        assertEquals(View.GONE, open(ReportResultActivity.class, "4").findViewById(R.id.layout_chuyen_vien).getVisibility());
    }

    @Test
    public void spamGoesThroughTheDialogAndReloads() throws Exception {
        signIn("chuyenvien");
        final ReportResultActivity report = open(ReportResultActivity.class, "5");
        report.findViewById(R.id.btn_send_spam_report).performClick();
        idle();
        // The reason dialog is a framework DialogFragment added under tag "dialog"; its view
        // exists only after the preceding idle.
        DialogFragment dialog = (DialogFragment) report.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.edt_reason)).setText("Không có thật");
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        // The status button's text changes only after the screen reloads the issue, so it is the
        // signal that the reload finished.
        waitFor(() -> "Phản ánh ảo".equals(text(report, R.id.btn_solving)));
        assertEquals(5, issue("5").get("state").getAsInt());
        // The slider's first child is the ViewPager; after the reload it holds a single page.
        ViewPager slides = (ViewPager) ((ViewGroup) report.findViewById(R.id.image_slider)).getChildAt(0);
        assertEquals(1, slides.getAdapter().getCount());
    }

    @Test
    public void unknownIssueShowsItsMessageAndStays() throws Exception {
        signIn("chuyenvien");
        // Built directly with id "99", which the server does not have, to reach the screen's
        // not-found handling.
        ReportResultActivity report = Robolectric.buildActivity(ReportResultActivity.class,
                new Intent().putExtra("issue", "99")).setup().get();
        // Waits for any toast first, then checks it is the not-found string, since the answer
        // arrives asynchronously.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(report.getString(R.string.no_issue_found_err), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
