/*
 * Connects LiveCameraActivity's views to its fields and its button clicks to its handler methods.
 * The constructor looks up each view in the given root, stores the ones the activity keeps, and
 * attaches debounced click listeners that call oncameraLiveClicked and onViewClicked. unbind
 * undoes this exactly once: it clears the activity's fields, removes both listeners and drops its
 * own view references, and the nulled target marks that this has happened.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.quanlydothithuduc.R;

/**
 * Binds the video view and the play/pause button of LiveCameraActivity, and both click handlers.
 */
public class LiveCameraActivity_ViewBinding implements Unbinder {
    private LiveCameraActivity target;

    private View btnCloseView;

    private View btnPlayPauseView;

    @UiThread
    public LiveCameraActivity_ViewBinding(LiveCameraActivity target) {
        // With no root given, the lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveCameraActivity_ViewBinding(final LiveCameraActivity target, View source) {
        this.target = target;

        View view;
        target.cameraLive = Utils.findRequiredViewAsType(source, R.id.cameraLive, "field 'cameraLive'", VideoView.class);
        // One view is both the btnPlayPause field and a click source, so it is fetched once and
        // then cast to ImageButton.
        view = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'oncameraLiveClicked'");
        target.btnPlayPause = Utils.castView(view, R.id.btnPlayPause, "field 'btnPlayPause'", ImageButton.class);
        // Kept here so unbind can still remove the listener after the activity's field is cleared.
        btnPlayPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oncameraLiveClicked();
            }
        });
        // The close button gets only a click handler and no field in the activity.
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCameraActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraLive = null;
        target.btnPlayPause = null;

        btnPlayPauseView.setOnClickListener(null);
        btnPlayPauseView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
