/*
 * Binds CameraMapActivity's view fields and click handlers from its inflated layout for
 * ButterKnife.bind. The constructor finds each view by id, failing if it is absent, casts it to
 * the field's type, and wires DebouncingOnClickListeners to the fragment's handler methods. Views
 * that carry listeners are kept in their own fields so unbind can detach them. unbind nulls the
 * fragment's view fields and may run only once per binding.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.quanlydothithuduc.R;

public class CameraMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private CameraMapActivity target;

  /**
   * These hold the views with click listeners so unbind can remove them; the delete and send
   * buttons have no fragment field, so these are their only references.
   */
  private View frameContainerStreamView;
  private View btnCloseView;
  private View btnExpandView;
  private View btnCaptureView;
  private View btnDeleteScreenShotView;
  private View btnSendIssueView;

  /**
   * ButterKnife.bind in onCreateView creates this, on the UI thread.
   */
  @UiThread
  public CameraMapActivity_ViewBinding(final CameraMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, so a layout mismatch
    // fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.frame_container_stream, "field 'frameContainerStream' and method 'onViewClicked'");
    target.frameContainerStream = Utils.castView(view, R.id.frame_container_stream, "field 'frameContainerStream'", LinearLayout.class);
    frameContainerStreamView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The panel calls the no-argument onViewClicked, while close and expand call the overload
        // that takes the view.
        target.onViewClicked();
      }
    });
    target.cameraLive = Utils.findRequiredViewAsType(source, R.id.cameraLive, "field 'cameraLive'", TextureView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExpand, "field 'btnExpand' and method 'onViewClicked'");
    target.btnExpand = Utils.castView(view, R.id.btnExpand, "field 'btnExpand'", ImageButton.class);
    btnExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCameraAddress = Utils.findRequiredViewAsType(source, R.id.txtCameraAddress, "field 'txtCameraAddress'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.imgScreenShot = Utils.findRequiredViewAsType(source, R.id.imgScreenShot, "field 'imgScreenShot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCapture, "field 'btnCapture' and method 'onBtnCaptureClicked'");
    target.btnCapture = Utils.castView(view, R.id.btnCapture, "field 'btnCapture'", ImageButton.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCaptureClicked();
      }
    });
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parentContainer, "field 'parentContainer'", FrameLayout.class);
    target.containerScreenShot = Utils.findRequiredViewAsType(source, R.id.containerScreenShot, "field 'containerScreenShot'", FrameLayout.class);
    // Only a click handler is bound here; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.btnDeleteScreenShot, "method 'onDeleteScreenShotClicked'");
    btnDeleteScreenShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteScreenShotClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendIssue, "method 'onSendIssueClicked'");
    btnSendIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendIssueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraMapActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's bound view fields read null.
    target.frameContainerStream = null;
    target.cameraLive = null;
    target.progressBar = null;
    target.btnClose = null;
    target.btnExpand = null;
    target.txtCameraAddress = null;
    target.header = null;
    target.imgScreenShot = null;
    target.btnCapture = null;
    target.parentContainer = null;
    target.containerScreenShot = null;

    // Listeners are removed so the views no longer hold the fragment.
    frameContainerStreamView.setOnClickListener(null);
    frameContainerStreamView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnExpandView.setOnClickListener(null);
    btnExpandView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnDeleteScreenShotView.setOnClickListener(null);
    btnDeleteScreenShotView = null;
    btnSendIssueView.setOnClickListener(null);
    btnSendIssueView = null;
  }
}
