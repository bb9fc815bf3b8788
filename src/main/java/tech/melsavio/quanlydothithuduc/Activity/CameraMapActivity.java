/*
 * A fragment that shows a map of camera markers and plays a tapped camera's video stream in a
 * TextureView panel, with controls to pause, close, go full-screen landscape, capture a frame and
 * open SendIssueActivity. Each marker's zIndex holds a camera id, and markerOptionsStringMap maps
 * that id to the stream URL. onMapReady adds one fixed marker and fetches the rest through
 * ApiHelper. onMarkerClick stores the marker and shows the panel, onSurfaceTextureAvailable builds
 * a fresh MediaPlayer and prepares it on a worker thread, and onPrepared hides the spinner and
 * starts playback. The host activity must implement OnExpandListener.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Model.CameraMarker;
import tech.melsavio.quanlydothithuduc.R;

/**
 * The class implements the map, marker, player and texture callbacks itself, so this same instance
 * is passed as the listener to each of them.
 */
public class CameraMapActivity extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        MediaPlayer.OnPreparedListener,
        TextureView.SurfaceTextureListener, MediaPlayer.OnBufferingUpdateListener{

    private Unbinder unbinder;

    @BindView(R.id.cameraLive)
    TextureView cameraLive;
    @BindView(R.id.frame_container_stream)
    LinearLayout frameContainerStream;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.btnExpand)
    ImageButton btnExpand;
    @BindView(R.id.txtCameraAddress)
    TextView txtCameraAddress;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imgScreenShot)
    ImageView imgScreenShot;
    @BindView(R.id.btnCapture)
    ImageButton btnCapture;
    @BindView(R.id.parentContainer)
    FrameLayout parentContainer;
    @BindView(R.id.containerScreenShot)
    FrameLayout containerScreenShot;
    /**
     * Null until the first stream starts, and set back to null when the texture is destroyed.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Camera id to stream URL; the id is read back from a marker's zIndex, so each marker's zIndex
     * must equal its key here.
     */
    private Map<Integer, String> markerOptionsStringMap = new HashMap<>();
    /**
     * The last tapped marker, which supplies the stream URL and the location for an issue report.
     */
    private Marker marker;
    /**
     * Public and static, so the last captured frame can be read without a reference to this
     * fragment.
     */
    public static Bitmap bm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_camera_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The map is a child fragment inside this layout, so it is found through the child
        // fragment manager; onMapReady runs once the map has loaded.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this, the bound view fields read null.
        unbinder.unbind();
    }

    private OnExpandListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the host implements OnExpandListener; onExpand calls it on each
        // orientation switch.
        if (context instanceof OnExpandListener) {
            this.mListener = (OnExpandListener) getActivity();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives true when the stream goes full screen in landscape, and false when it returns to
     * portrait.
     */
    public interface OnExpandListener {
        void onExpanda(boolean isExpanded);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Animates to zoom 13 on the same point as the fixed marker.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.8782993, 106.7258076), 13f));
        googleMap.setOnMarkerClickListener(this);

        MarkerOptions markerOptions =
                new MarkerOptions()
                        .position(new LatLng(10.8782993, 106.7258076))
                        .title("Tỉnh Lộ 43, Bình Chiểu, Thủ Đức")
                        .alpha(0.8f)
                        .zIndex(1f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.camera_marker));
        // Key 1 matches the fixed marker's zIndex of 1f, which onSurfaceTextureAvailable casts
        // back to int to pick this URL.
        markerOptionsStringMap.put(1, getString(R.string.fixed_camera_url));
        googleMap.addMarker(markerOptions);
        // enqueue is already asynchronous; Retrofit on Android delivers its callbacks on the main
        // thread, where the markers are added.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllCameras(googleMap);
            }
        }).start();
    }

    private void getAllCameras(final GoogleMap googleMap) {
        ApiHelper.getCameraMarkerService().getAllMarker().enqueue(new Callback<ArrayList<CameraMarker>>() {
            @Override
            public void onResponse(Call<ArrayList<CameraMarker>> call, Response<ArrayList<CameraMarker>> response) {
                // Only HTTP 200 adds markers; other codes and failures leave just the fixed
                // marker.
                if (response.code() == 200) {
                    for (CameraMarker camera : response.body()) {
                        MarkerOptions markerOptions =
                                new MarkerOptions()
                                        .position(new LatLng(camera.getPoint().getCoordinates().get(0), camera.getPoint().getCoordinates().get(1)))
                                        .title(camera.getTenduong())
                                        .alpha(0.8f)
                                        .zIndex(camera.getId())
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.camera_marker));
                        markerOptionsStringMap.put(camera.getId(), camera.getLink());
                        googleMap.addMarker(markerOptions);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CameraMarker>> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        this.marker = marker;
        // The panel and spinner are shown before the stream is prepared; onPrepared or a prepare
        // failure hides the spinner.
        frameContainerStream.setVisibility(View.VISIBLE);
        marker.setAlpha(1);
        txtCameraAddress.setText(marker.getTitle());
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                cameraLive.setSurfaceTextureListener(CameraMapActivity.this);
            }
        }).start();
        // An available texture gets no new callback, so the tapped camera's stream starts here.
        if (cameraLive.isAvailable()) {
            onSurfaceTextureAvailable(cameraLive.getSurfaceTexture(), cameraLive.getWidth(), cameraLive.getHeight());
        }
        // Returning false keeps the map's default marker behaviour of centring and showing the
        // info window.
        return false;
    }

    public void onDownStream() {
        Log.d("CAMERA_LIVE", "onDownStream");
        // Playback is stopped but the player is kept; it is released only when a new surface
        // arrives or the texture is destroyed.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        frameContainerStream.setVisibility(View.GONE);
    }

    /**
     * A tap on the stream panel toggles between pause and play.
     */
    @OnClick(R.id.frame_container_stream)
    public void onViewClicked() {
        if (cameraLive.isAvailable()) {
            if (mMediaPlayer.isPlaying()) {
                Log.d("CAMERA_LIVE", "pause");
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
                Log.d("CAMERA_LIVE", "start");
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("CAMERA_LIVE", "onPrepared");
        // The player was created on the main thread, so its prepared event arrives there and the
        // views can be changed directly.
        progressBar.setVisibility(View.GONE);
        mediaPlayer.start();
        cameraLive.requestFocus();
        // Re-enables the panel that onSurfaceTextureAvailable disabled, so pause/play taps work
        // only after prepare.
        frameContainerStream.setEnabled(true);
    }

    public void onExpand() {
        // Landscape is taken to mean expanded: the view collapses to portrait with the panel at
        // its fixed height. Otherwise it expands to full-screen landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mListener.onExpanda(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // In portrait the panel takes the R.dimen.height_stream height and sits at the bottom
            // of the parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.height_stream));
            header.setVisibility(View.VISIBLE);
            params.gravity = Gravity.BOTTOM;
            frameContainerStream.setLayoutParams(params);
            btnClose.setVisibility(View.VISIBLE);
            btnExpand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand));
        } else {
            header.setVisibility(View.GONE);
            mListener.onExpanda(true);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            btnClose.setVisibility(View.GONE);
            frameContainerStream.setLayoutParams(params);
            btnExpand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_collapse));
        }
    }

    @OnClick({R.id.btnClose, R.id.btnExpand})
    public void onViewClicked(View view) {
        // Close and expand share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.btnClose:
                onDownStream();
                break;
            case R.id.btnExpand:
                onExpand();
                break;
        }
    }

    @OnClick(R.id.btnCapture)
    public void onBtnCaptureClicked() {
        // getBitmap copies the frame the TextureView is showing; it is kept in bm and shown in the
        // preview overlay.
        bm = cameraLive.getBitmap();
        imgScreenShot.setImageBitmap(bm);
        containerScreenShot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the texture so the player can draw video into it.
        Surface surface = new Surface(surfaceTexture);
        try {
            // The player of an earlier stream is released before the new one takes its place.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            // Kept in a final local as well, so the worker thread prepares this exact player even
            // if a later tap replaces mMediaPlayer.
            final MediaPlayer mediaPlayer = mMediaPlayer = new MediaPlayer();
            final ProgressBar spinner = progressBar;
            // Disabled until onPrepared, so pause/play taps cannot reach an unprepared player.
            frameContainerStream.setEnabled(false);
            // prepare() blocks until the stream is ready, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The URL is found by casting the tapped marker's zIndex back to the int
                        // key.
                        mediaPlayer.setDataSource(markerOptionsStringMap.get((int) marker.getZIndex()));
                        mediaPlayer.setSurface(surface);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Set before prepare(), which posts the prepared event.
                        mediaPlayer.setOnPreparedListener(CameraMapActivity.this);
                        mediaPlayer.prepare();
                    } catch (IOException | IllegalStateException e) {
                        // An unreachable stream, or a player released meanwhile, stops the spinner.
                        e.printStackTrace();
                        // The spinner is a view, so it is hidden through post, which runs on its
                        // UI thread.
                        spinner.post(new Runnable() {
                            @Override
                            public void run() {
                                spinner.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Returning true lets TextureView release the SurfaceTexture; the player is released first
        // so it stops drawing into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

    }

    @OnClick(R.id.btnDeleteScreenShot)
    public void onDeleteScreenShotClicked() {
        containerScreenShot.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSendIssue)
    public void onSendIssueClicked() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // onExpand toggles: from landscape it returns to portrait, and from portrait it switches
        // to full-screen landscape.
        onExpand();
        final Handler handler = new Handler();
        // SendIssueActivity opens 500 ms after the orientation request made by onExpand.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), SendIssueActivity.class);
                // The address text is the marker title that onMarkerClick placed in the header.
                intent.putExtra("LOCATION", txtCameraAddress.getText().toString());
                // LatLng is Parcelable, so it goes into the intent directly.
                intent.putExtra("LATLONG", marker.getPosition());
                startActivity(intent);
            }
        }, 500);
    }
}
