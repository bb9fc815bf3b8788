/*
 * Exercises the camera map tab, the live-stream panel, screenshot capture, sending an issue and
 * the live camera screen under Robolectric. The map tests open the cameras tab from MainActivity
 * and wait for the marker views. Tapping a marker opens the stream panel. The test then plays the
 * host's part by firing the TextureView's surface callbacks, while ShadowMediaPlayer is primed
 * with media info or an exception for each stream source. Player state is read from the fragment's
 * private mMediaPlayer by reflection. The send-issue tests hand over the captured bitmap through
 * the static CameraMapActivity.bm, then check the issue that the server stored.
 */
package tech.melsavio.quanlydothithuduc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import tech.melsavio.quanlydothithuduc.Activity.CameraMapActivity;
import tech.melsavio.quanlydothithuduc.Activity.LiveCameraActivity;
import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Activity.SendIssueActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera map, sending an issue and the live camera. The host's part, the media
 * players and the surface, is played by the tests.
 */
public class CameraAndSendIssueTest extends AppTestBase {

    /**
     * Looks only at direct children and returns the first TextView whose text matches exactly, or
     * null. A missing marker therefore surfaces as a NullPointerException at the caller's
     * performClick.
     */
    private static View childWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Tapping the tab and idling commits the fragment transaction, so the container then holds the
     * CameraMapActivity fragment.
     */
    private static CameraMapActivity showCameras(MainActivity main) {
        main.findViewById(R.id.tab_cameras).performClick();
        idle();
        return (CameraMapActivity) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The map stand-in's marker views, once the fixed marker and the server's cameras are on it.
     */
    private static ViewGroup markersOf(CameraMapActivity cameras) throws Exception {
        // The map fragment's view wraps one group whose children are the marker views, so child 0
        // is taken.
        final ViewGroup markers = (ViewGroup) ((ViewGroup) cameras.getChildFragmentManager()
                .findFragmentById(R.id.mapView).getView()).getChildAt(0);
        // Four views means the fixed marker plus the cameras loaded from the server. The loading
        // finishes on another thread, so the count is polled.
        waitFor(() -> markers.getChildCount() == 4);
        return markers;
    }

    @Test
    public void tappedCameraStreamsItsLinkCapturesAndSendsAnIssue() throws Exception {
        signIn("chuyenvien");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final CameraMapActivity cameras = showCameras(main);
        ViewGroup markers = markersOf(cameras);
        assertNotNull(childWithText(markers, "Tỉnh Lộ 43, Bình Chiểu, Thủ Đức"));

        String link = "http://127.0.0.1:8089/streams/3";
        // Registers a 60-second duration for this source so the shadow player can prepare and play
        // it; this must happen before the tap that sets the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Tapping the marker shows the stream panel with the marker's street as its title.
        childWithText(markers, "Võ Văn Ngân, Bình Thọ").performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_container_stream).getVisibility());
        assertEquals("Võ Văn Ngân, Bình Thọ", ((TextView) main.findViewById(R.id.txtCameraAddress)).getText().toString());
        final TextureView texture = main.findViewById(R.id.cameraLive);
        // The fragment installs its surface listener only after the tap. The test then reports a
        // 320x240 surface as available, which lets the player start.
        waitFor(() -> texture.getSurfaceTextureListener() != null);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Both checks are needed: the player field is set before its data source, and reading the
        // source of a null player would throw.
        waitFor(() -> ReflectionHelpers.getField(cameras, "mMediaPlayer") != null
                && shadowOf((MediaPlayer) ReflectionHelpers.getField(cameras, "mMediaPlayer")).getDataSource() != null);
        MediaPlayer player = ReflectionHelpers.getField(cameras, "mMediaPlayer");
        assertEquals(DataSource.toDataSource(link), shadowOf(player).getDataSource());
        // Playing alone is not enough; the progress bar must also be gone once the stream starts.
        waitFor(() -> player.isPlaying() && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        // Capture shows the screenshot container with an image in it. SendIssueActivity later
        // receives this image through CameraMapActivity.bm.
        main.findViewById(R.id.btnCapture).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.containerScreenShot).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.imgScreenShot)).getDrawable());

        // The intent carries the street as LOCATION and the camera's point as a LatLng. The
        // latitude is compared with a 1e-9 tolerance because it is a double.
        main.findViewById(R.id.btnSendIssue).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(SendIssueActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("Võ Văn Ngân, Bình Thọ", send.getStringExtra("LOCATION"));
        assertEquals(10.8495, ((LatLng) send.getParcelableExtra("LATLONG")).latitude, 1e-9);
    }

    @Test
    public void aFailedStreamStopsTheSpinnerAndAnotherMarkerOrALostSurfaceReleasesThePlayer() throws Exception {
        signIn("chuyenvien");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final CameraMapActivity cameras = showCameras(main);
        ViewGroup markers = markersOf(cameras);
        // The first source is made to throw an IOException when it is set, and the second gets
        // playable media info. The first tap therefore fails and the later tap plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:8089/streams/3"), new IOException("unreachable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8089/streams/2"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        childWithText(markers, "Võ Văn Ngân, Bình Thọ").performClick();
        final TextureView texture = main.findViewById(R.id.cameraLive);
        waitFor(() -> texture.getSurfaceTextureListener() != null);
        SurfaceTexture surface = new SurfaceTexture(0);
        // The same surface is attached to the view and passed to both callbacks, so the later
        // onSurfaceTextureDestroyed refers to the surface the player was given.
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 320, 240);
        // A failed source must still hide the spinner; otherwise this wait hits AppTestBase's
        // ten-second deadline.
        waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The failed player is kept so the test can check, after the next tap, that it was
        // released (state END) and not merely replaced.
        final MediaPlayer failed = ReflectionHelpers.getField(cameras, "mMediaPlayer");

        main.findViewById(R.id.btnClose).performClick();
        idle();
        childWithText(markers, "Kha Vạn Cân, Linh Chiểu").performClick();
        // Waits for a different player instance that is actually playing the second camera's
        // source.
        waitFor(() -> ReflectionHelpers.getField(cameras, "mMediaPlayer") != failed
                && ((MediaPlayer) ReflectionHelpers.getField(cameras, "mMediaPlayer")).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
        MediaPlayer playing = ReflectionHelpers.getField(cameras, "mMediaPlayer");
        // Losing the surface must also release the player that is currently playing.
        texture.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void expandAndCollapseTellTheHostAndCloseHidesTheStream() throws Exception {
        signIn("chuyenvien");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showCameras(main);
        // The first press hides the tab bar, the header and the action bar.
        main.findViewById(R.id.btnExpand).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.tab_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
        assertTrue(!main.getSupportActionBar().isShowing());

        // The second press runs under landscape qualifiers and must bring the tab bar, header and
        // action bar back.
        RuntimeEnvironment.setQualifiers("+land");
        main.findViewById(R.id.btnExpand).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.header).getVisibility());
        assertTrue(main.getSupportActionBar().isShowing());

        // Close must hide the whole stream container.
        main.findViewById(R.id.btnClose).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.frame_container_stream).getVisibility());
    }

    /**
     * The bitmap goes through the static CameraMapActivity.bm, because the intent built here
     * carries only the place name and the coordinates.
     */
    private SendIssueActivity openSendIssue(Bitmap capture) {
        CameraMapActivity.bm = capture;
        Intent intent = new Intent().putExtra("LOCATION", "Kha Vạn Cân").putExtra("LATLONG", new LatLng(10.85, 106.75));
        return Robolectric.buildActivity(SendIssueActivity.class, intent).setup().get();
    }

    @Test
    public void sendIssueCreatesItOnTheServer() throws Exception {
        final SendIssueActivity send = openSendIssue(Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // The server's token list grows to one once the screen has made its start-up request. The
        // created issue's user_id is later compared with that token.
        waitFor(() -> server.tokens().size() == 1);
        assertEquals("Kha Vạn Cân", ((TextView) send.findViewById(R.id.edt_location)).getText().toString());

        ((Spinner) send.findViewById(R.id.sp_ward)).setSelection(2);
        ((Spinner) send.findViewById(R.id.sp_category)).setSelection(3);
        // Idling lets the spinner selection listeners run before the send button reads them. The
        // test expects ward position 2 to be stored as ward "3" and category position 3 as
        // category "3".
        idle();
        send.findViewById(R.id.btn_send_issue).performClick();
        // Number 7 is the id the server assigns to the new issue, and it is used below to fetch
        // the stored record.
        waitFor(() -> "Phản ảnh số 7 đã được tạo.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject issue = server.issue("7");
        assertEquals("3", issue.get("ward").getAsString());
        assertEquals("3", issue.get("category").getAsString());
        assertEquals("ANDROID", issue.get("os").getAsString());
        assertEquals(server.tokens().get(0), issue.get("user_id").getAsString());
        assertEquals(106.75, issue.getAsJsonObject("location").get("lng").getAsDouble(), 1e-9);
        // Exactly one before_photo shows that the handed-over bitmap was uploaded with the issue.
        assertEquals(1, issue.getAsJsonObject("photos").getAsJsonArray("before_photo").size());
    }

    @Test
    public void sendIssuePromptsForWardThenCategoryAndReportsAFailure() throws Exception {
        // The checks run in a fixed order: the ward is prompted before the category, and only then
        // does the request go out.
        final SendIssueActivity send = openSendIssue(Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        idle();
        send.findViewById(R.id.btn_send_issue).performClick();
        assertEquals(send.getString(R.string.please_choose_ward), ShadowToast.getTextOfLatestToast());
        ((Spinner) send.findViewById(R.id.sp_ward)).setSelection(1);
        idle();
        send.findViewById(R.id.btn_send_issue).performClick();
        assertEquals(send.getString(R.string.please_choose_category), ShadowToast.getTextOfLatestToast());

        ((Spinner) send.findViewById(R.id.sp_category)).setSelection(1);
        idle();
        // With the server stopped, the request fails and the screen must show its send error.
        server.stop();
        send.findViewById(R.id.btn_send_issue).performClick();
        waitFor(() -> send.getString(R.string.sent_issue_error).equals(ShadowToast.getTextOfLatestToast()));
        // A new server is started so that the stop in AppTestBase's @After acts on a running one.
        server = ApiServer.start();
    }

    @Test
    public void liveCameraPlaysPausesAndCloses() {
        LiveCameraActivity live = Robolectric.buildActivity(LiveCameraActivity.class).setup().get();
        VideoView video = live.findViewById(R.id.cameraLive);
        View playPause = live.findViewById(R.id.btnPlayPause);
        // The same button toggles playback, and it is hidden while the video plays and shown again
        // when paused.
        playPause.performClick();
        idle();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.INVISIBLE, playPause.getVisibility());
        playPause.performClick();
        idle();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, playPause.getVisibility());
        live.findViewById(R.id.btnClose).performClick();
        assertTrue(live.isFinishing());
    }
}
