/*
 * Connects a SendIssueActivity to its layout. The constructor finds six required views under the
 * given root, assigns them to the activity's fields, and routes clicks on the send and back
 * buttons to onViewClicked and onBackClicked through debounced listeners. The two clicked views
 * are kept here so that unbind can detach their listeners after clearing the fields. unbind
 * refuses a second call.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tech.melsavio.quanlydothithuduc.R;

public class SendIssueActivity_ViewBinding implements Unbinder {
  private SendIssueActivity target;

  private View view2131361862;

  private View view2131361851;

  @UiThread
  public SendIssueActivity_ViewBinding(SendIssueActivity target) {
    // The search starts from the window's decor view, so setContentView must already have run, as
    // it does in SendIssueActivity.onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendIssueActivity_ViewBinding(final SendIssueActivity target, View source) {
    this.target = target;

    View view;
    target.imgIssue = Utils.findRequiredViewAsType(source, R.id.imgIssue, "field 'imgIssue'", ImageView.class);
    target.spWard = Utils.findRequiredViewAsType(source, R.id.sp_ward, "field 'spWard'", Spinner.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'spCategory'", Spinner.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edt_location, "field 'edtLocation'", EditText.class);
    // The send button is looked up once and serves both the btnSendIssue field and the listener.
    // That listener calls onViewClicked, where the ward and category are checked.
    view = Utils.findRequiredView(source, R.id.btn_send_issue, "field 'btnSendIssue' and method 'onViewClicked'");
    target.btnSendIssue = Utils.castView(view, R.id.btn_send_issue, "field 'btnSendIssue'", Button.class);
    view2131361862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutIssueContent = Utils.findRequiredViewAsType(source, R.id.layout_issue_content, "field 'layoutIssueContent'", ScrollView.class);
    // The back button has no field in the activity, so this object's reference is the only one
    // used to detach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view2131361851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendIssueActivity target = this.target;
    // A repeated unbind throws instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are dropped.
    this.target = null;

    target.imgIssue = null;
    target.spWard = null;
    target.spCategory = null;
    target.edtLocation = null;
    target.btnSendIssue = null;
    target.layoutIssueContent = null;

    // Removing the listeners ends the path from these views back to the activity.
    view2131361862.setOnClickListener(null);
    view2131361862 = null;
    view2131361851.setOnClickListener(null);
    view2131361851 = null;
  }
}
