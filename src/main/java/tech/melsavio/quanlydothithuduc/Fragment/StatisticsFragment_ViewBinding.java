/*
 * Binds StatisticsFragment to its inflated layout. The constructor assigns each annotated view
 * field from the source view and wires the download and share icons to the fragment's click
 * methods, and unbind undoes all of it. The fragment reaches the constructor through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView; each binding may be unbound
 * only once.
 */
package tech.melsavio.quanlydothithuduc.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import tech.melsavio.quanlydothithuduc.R;

/**
 * Holds the fragment until unbind, which uses a null target to detect a second call.
 */
public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131361961;

  private View view2131361963;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another type, so a layout change breaks binding at creation.
    target.tvSolvedIssue = Utils.findRequiredViewAsType(source, R.id.tv_solved_issue, "field 'tvSolvedIssue'", TextView.class);
    target.tvSolvingIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_issue, "field 'tvSolvingIssue'", TextView.class);
    target.tvReceivedIssue = Utils.findRequiredViewAsType(source, R.id.tv_received_issue, "field 'tvReceivedIssue'", TextView.class);
    target.tvSolvingLateIssue = Utils.findRequiredViewAsType(source, R.id.tv_solving_late_issue, "field 'tvSolvingLateIssue'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.lvIssueByWard = Utils.findRequiredViewAsType(source, R.id.lv_issues_by_ward, "field 'lvIssueByWard'", ListView.class);
    target.containerWard = Utils.findRequiredViewAsType(source, R.id.containerWard, "field 'containerWard'", LinearLayout.class);
    target.tvTheoPhuong = Utils.findRequiredViewAsType(source, R.id.tvTheoPhuong, "field 'tvTheoPhuong'", TextView.class);
    target.formHeader = Utils.findRequiredViewAsType(source, R.id.formHeader, "field 'formHeader'", LinearLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    target.tvSpam = Utils.findRequiredViewAsType(source, R.id.tv_spam, "field 'tvSpam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'downloadStatistics'");
    view2131361961 = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadStatistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareStatistics'");
    view2131361963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareStatistics();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSolvedIssue = null;
    target.tvSolvingIssue = null;
    target.tvReceivedIssue = null;
    target.tvSolvingLateIssue = null;
    target.barChart = null;
    target.lvIssueByWard = null;
    target.containerWard = null;
    target.tvTheoPhuong = null;
    target.formHeader = null;
    target.btnClose = null;
    target.tvOverdue = null;
    target.tvSpam = null;

    // Clearing the listeners stops the icons from calling into the fragment after its view is
    // gone.
    view2131361961.setOnClickListener(null);
    view2131361961 = null;
    view2131361963.setOnClickListener(null);
    view2131361963 = null;
  }
}
