/*
 * Full-screen player for a live camera stream. onCreate binds the views, points the VideoView at
 * the configured stream address and registers this activity for the prepared and completion
 * events, which are only logged. Playback starts only from the play/pause button, which toggles
 * between playing and paused and hides itself while playing. The close button ends the activity.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tech.melsavio.quanlydothithuduc.R;

public class LiveCameraActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    @BindView(R.id.cameraLive)
    VideoView cameraLive;
    @BindView(R.id.btnPlayPause)
    ImageButton btnPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
        // Binding must follow setContentView so that cameraLive and btnPlayPause exist before they
        // are configured.
        ButterKnife.bind(this);

        // The stream address is the live_camera_url setting.
        cameraLive.setVideoURI(Uri.parse(getString(R.string.live_camera_url)));
        cameraLive.requestFocus();
        cameraLive.setOnPreparedListener(this);
        cameraLive.setOnCompletionListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("CAMERA_LIVE", "onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("CAMERA_LIVE", "onCompletion");
    }

    @OnClick(R.id.btnClose)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btnPlayPause)
    public void oncameraLiveClicked() {
        // While paused the button is shown so playback can be resumed; once playback starts the
        // button is hidden.
        if (cameraLive.isPlaying()) {
            Log.d("CAMERA_LIVE", "pause");
            cameraLive.pause();
            btnPlayPause.setVisibility(View.VISIBLE);
        } else {
            btnPlayPause.setVisibility(View.INVISIBLE);
            Log.d("CAMERA_LIVE", "start");
            // start() is called after the button is hidden; the prepared callback does not start
            // playback by itself.
            cameraLive.start();
        }
    }
}
