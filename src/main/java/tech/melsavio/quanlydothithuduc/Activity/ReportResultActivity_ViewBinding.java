/*
 * Connects a ReportResultActivity to its layout. The constructor looks up each required view under
 * the given root, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's handler methods. Views that carry a listener are also kept in this
 * object's own fields so that unbind can detach them later. The one-argument constructor searches
 * from the window's decor view, so the activity's content view must be set before it runs. unbind
 * clears the activity's fields and listeners and refuses a second call.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ss.com.bannerslider.Slider;

import tech.melsavio.quanlydothithuduc.R;

public class ReportResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ReportResultActivity target;

  /**
   * Each View field below holds a clickable view so that unbind can remove its listener. They are
   * assigned only in the two-argument constructor.
   */
  private View view2131361863;

  private View view2131362047;

  private View view2131362048;

  private View view2131362049;

  private View view2131361864;

  private View view2131361851;

  private View view2131361855;

  @UiThread
  public ReportResultActivity_ViewBinding(ReportResultActivity target) {
    // The decor view is the search root, so if the layout is not yet inflated, the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultActivity_ViewBinding(final ReportResultActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. The string names the field for the error message when the view is missing or has the
    // wrong type.
    target.tvIssueId = Utils.findRequiredViewAsType(source, R.id.tv_issue_id, "field 'tvIssueId'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.btnSolving = Utils.findRequiredViewAsType(source, R.id.btn_solving, "field 'btnSolving'", TextView.class);
    target.edtReport = Utils.findRequiredViewAsType(source, R.id.edt_report, "field 'edtReport'", AutoCompleteTextView.class);
    // A view that both fills a field and gets a click handler is found once, cast for the field,
    // remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_send_report, "field 'btnSendReport' and method 'onViewClicked'");
    target.btnSendReport = Utils.castView(view, R.id.btn_send_report, "field 'btnSendReport'", Button.class);
    view2131361863 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The send button uses the no-argument onViewClicked. The three selectors below use the
        // overload that takes a View, and each one receives the tapped selector as p0.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.selector1, "field 'selector1' and method 'onViewClicked'");
    target.selector1 = Utils.castView(view, R.id.selector1, "field 'selector1'", ImageView.class);
    view2131362047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selector2, "field 'selector2' and method 'onViewClicked'");
    target.selector2 = Utils.castView(view, R.id.selector2, "field 'selector2'", ImageView.class);
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selector3, "field 'selector3' and method 'onViewClicked'");
    target.selector3 = Utils.castView(view, R.id.selector3, "field 'selector3'", ImageView.class);
    view2131362049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups only fill fields and attach no listener, so nothing here needs tearing down
    // apart from nulling the field.
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imageSlider'", Slider.class);
    target.txtTittleCommand = Utils.findRequiredViewAsType(source, R.id.txtTittleCommand, "field 'txtTittleCommand'", TextView.class);
    target.txtCommand = Utils.findRequiredViewAsType(source, R.id.txtCommand, "field 'txtCommand'", TextView.class);
    target.formCommand = Utils.findRequiredViewAsType(source, R.id.formCommand, "field 'formCommand'", LinearLayout.class);
    target.txtCommandAgain = Utils.findRequiredViewAsType(source, R.id.txtCommandAgain, "field 'txtCommandAgain'", TextView.class);
    target.formCommandAgain = Utils.findRequiredViewAsType(source, R.id.formCommandAgain, "field 'formCommandAgain'", LinearLayout.class);
    target.layoutChuyenVien = Utils.findRequiredViewAsType(source, R.id.layout_chuyen_vien, "field 'layoutChuyenVien'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_spam_report, "field 'btnSendSpamReport' and method 'onSpamClicked'");
    target.btnSendSpamReport = Utils.castView(view, R.id.btn_send_spam_report, "field 'btnSendSpamReport'", Button.class);
    view2131361864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpamClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    target.lnOverdue = Utils.findRequiredViewAsType(source, R.id.ln_overdue, "field 'lnOverdue'", LinearLayout.class);
    // The back and direction buttons get only a listener and no activity field, so this object
    // holds the only reference used to detach them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    view2131361851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_direction, "method 'onDirectionClicked'");
    view2131361855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultActivity target = this.target;
    // A second unbind throws here instead of reaching the listener fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before any view references are dropped.
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy. Any later
    // use of these fields in the activity sees null.
    target.tvIssueId = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvCategory = null;
    target.tvDescription = null;
    target.btnSolving = null;
    target.edtReport = null;
    target.btnSendReport = null;
    target.selector1 = null;
    target.selector2 = null;
    target.selector3 = null;
    target.imageSlider = null;
    target.txtTittleCommand = null;
    target.txtCommand = null;
    target.formCommand = null;
    target.txtCommandAgain = null;
    target.formCommandAgain = null;
    target.layoutChuyenVien = null;
    target.btnSendSpamReport = null;
    target.webView = null;
    target.tvOverdue = null;
    target.lnOverdue = null;

    // Each listener holds the activity as target, so removing them stops these views from calling
    // back into the activity after unbind.
    view2131361863.setOnClickListener(null);
    view2131361863 = null;
    view2131362047.setOnClickListener(null);
    view2131362047 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
    view2131362049.setOnClickListener(null);
    view2131362049 = null;
    view2131361864.setOnClickListener(null);
    view2131361864 = null;
    view2131361851.setOnClickListener(null);
    view2131361851 = null;
    view2131361855.setOnClickListener(null);
    view2131361855 = null;
  }
}
