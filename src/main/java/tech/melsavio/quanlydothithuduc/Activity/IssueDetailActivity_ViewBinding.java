/*
 * Wires the views of IssueDetailActivity's detail screen to its fields and routes taps on thirteen
 * views to the activity's handlers, then reverses all of it in unbind. For each clickable view,
 * the constructor both assigns the activity field through castView and keeps the view in a private
 * field, so unbind can remove the listener later. The three image selectors share one handler that
 * receives the tapped view, while the decline button calls a no-argument handler of the same name.
 * unbind runs once: it clears target, then every bound field, then every listener.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

import com.github.developer__.BeforeAfterSlider;

import ss.com.bannerslider.Slider;

import tech.melsavio.quanlydothithuduc.R;

public class IssueDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it also serves as the flag that makes a second unbind throw.
     */
    private IssueDetailActivity target;

    /**
     * Each private view field keeps a clickable view only so unbind can clear its listener. It is
     * set in the constructor and nulled in unbind.
     */
    private View view2131361829;

    private View view2131361849;

    private View view2131361854;

    private View view2131361844;

    private View view2131362106;

    private View view2131361851;

    private View view2131361864;

    private View view2131361855;

    private View view2131362047;

    private View view2131362048;

    private View view2131362049;

    private View view2131361863;

    private View view2131361852;

    @UiThread
    public IssueDetailActivity_ViewBinding(IssueDetailActivity target) {
        // Searches from the window's decor view, so the activity must have set its layout before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueDetailActivity_ViewBinding(final IssueDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvIssueId = Utils.findRequiredViewAsType(source, R.id.tv_issue_id, "field 'tvIssueId'", TextView.class);
        // findRequiredView throws if the view is absent, and castView throws if it is not a
        // BeforeAfterSlider. The description text names both the field and the handler, so the
        // error says which binding failed.
        view = Utils.findRequiredView(source, R.id.before_after_view, "field 'beforeAfterSlider' and method 'onBeforeAfterClicked'");
        target.beforeAfterSlider = Utils.castView(view, R.id.before_after_view, "field 'beforeAfterSlider'", BeforeAfterSlider.class);
        view2131361829 = view;
        // Tapping the before/after slider calls onBeforeAfterClicked. The debouncing listener,
        // used for every clickable view here, drops a repeat tap that arrives before the previous
        // one is processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBeforeAfterClicked();
            }
        });
        // Plain fields such as these text views are only looked up and typed; they get no listener
        // and have no private view field.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.layout_duyet = Utils.findRequiredViewAsType(source, R.id.layout_duyet, "field 'layout_duyet'", LinearLayout.class);
        // The accept button is both a field and a click source, so it takes the find-then-cast
        // path and is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.btn_accept_report, "field 'btnAcceptReport' and method 'acceptReport'");
        target.btnAcceptReport = Utils.castView(view, R.id.btn_accept_report, "field 'btnAcceptReport'", Button.class);
        view2131361849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptReport();
            }
        });
        // btnSolving is typed as TextView and btnAssignment as Button; neither gets a listener
        // here.
        target.btnSolving = Utils.findRequiredViewAsType(source, R.id.btn_solving, "field 'btnSolving'", TextView.class);
        target.btnAssignment = Utils.findRequiredViewAsType(source, R.id.btnAssignment, "field 'btnAssignment'", Button.class);
        // The decline button calls the no-argument onViewClicked, unlike the three selectors
        // further down, which pass the tapped view to the one-argument form.
        view = Utils.findRequiredView(source, R.id.btn_decline_report, "field 'btnDeclineReport' and method 'onViewClicked'");
        target.btnDeclineReport = Utils.castView(view, R.id.btn_decline_report, "field 'btnDeclineReport'", Button.class);
        view2131361854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutDuyetKtlai = Utils.findRequiredViewAsType(source, R.id.layout_duyet_ktlai, "field 'layoutDuyetKtlai'", LinearLayout.class);
        target.imageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imageSlider'", Slider.class);
        // The command button triggers onCommandClicked; its view is remembered in the matching
        // private field for unbind.
        view = Utils.findRequiredView(source, R.id.btnCommand, "field 'btnCommand' and method 'onCommandClicked'");
        target.btnCommand = Utils.castView(view, R.id.btnCommand, "field 'btnCommand'", Button.class);
        view2131361844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommandClicked();
            }
        });
        target.formProcessing = Utils.findRequiredViewAsType(source, R.id.formProcessing, "field 'formProcessing'", LinearLayout.class);
        // The view id is tv_change_category but the field is cast to Button, so castView throws if
        // the layout declares some other view type under that id.
        view = Utils.findRequiredView(source, R.id.tv_change_category, "field 'btnChangeCategory' and method 'onChangeCategoryClicked'");
        target.btnChangeCategory = Utils.castView(view, R.id.tv_change_category, "field 'btnChangeCategory'", Button.class);
        view2131362106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeCategoryClicked();
            }
        });
        // The two image lists, the thumbnail form and the web view below are bound as fields only,
        // without click handling.
        target.leftImageList = Utils.findRequiredViewAsType(source, R.id.leftImageList, "field 'leftImageList'", RecyclerView.class);
        target.rightImageList = Utils.findRequiredViewAsType(source, R.id.rightImageList, "field 'rightImageList'", RecyclerView.class);
        target.formImageThumb = Utils.findRequiredViewAsType(source, R.id.formImageThumb, "field 'formImageThumb'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The back view is an ImageView, not a Button, yet it is wired the same way to
        // onBtnBackClick.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131361851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackClick();
            }
        });
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        // The spam-report and direction buttons each get their own handler, onSpamClicked and
        // onDirectionClicked.
        view = Utils.findRequiredView(source, R.id.btn_send_spam_report, "field 'btnSendSpamReport' and method 'onSpamClicked'");
        target.btnSendSpamReport = Utils.castView(view, R.id.btn_send_spam_report, "field 'btnSendSpamReport'", Button.class);
        view2131361864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpamClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_direction, "field 'btnDirection' and method 'onDirectionClicked'");
        target.btnDirection = Utils.castView(view, R.id.btn_direction, "field 'btnDirection'", Button.class);
        view2131361855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDirectionClicked();
            }
        });
        target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
        target.lnOverdue = Utils.findRequiredViewAsType(source, R.id.ln_overdue, "field 'lnOverdue'", LinearLayout.class);
        // All three selectors call onViewClicked(p0), so a single handler can tell them apart by
        // the view it receives. For example, a tap on selector2 passes the selector2 view.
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
        // edtReport is an AutoCompleteTextView and gets no listener here; the send button below
        // calls onSendClicked.
        target.edtReport = Utils.findRequiredViewAsType(source, R.id.edt_report, "field 'edtReport'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_report, "field 'btnSendReport' and method 'onSendClicked'");
        target.btnSendReport = Utils.castView(view, R.id.btn_send_report, "field 'btnSendReport'", Button.class);
        view2131361863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });
        // The two layouts are bound as fields only; the change-area button after them is the last
        // clickable view wired.
        target.layoutChuyenVien = Utils.findRequiredViewAsType(source, R.id.layout_chuyen_vien, "field 'layoutChuyenVien'", LinearLayout.class);
        target.layoutLeader = Utils.findRequiredViewAsType(source, R.id.layout_leader, "field 'layoutLeader'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_change_area, "field 'btnChangeArea' and method 'onChangeAreaClicked'");
        target.btnChangeArea = Utils.castView(view, R.id.btn_change_area, "field 'btnChangeArea'", Button.class);
        view2131361852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeAreaClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the method clear this.target first and still reach the activity's
        // fields through it.
        IssueDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added there must also be
        // cleared here, or the activity keeps pointing at the old view.
        target.tvIssueId = null;
        target.beforeAfterSlider = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvCategory = null;
        target.tvDescription = null;
        target.layout_duyet = null;
        target.btnAcceptReport = null;
        target.btnSolving = null;
        target.btnAssignment = null;
        target.btnDeclineReport = null;
        target.layoutDuyetKtlai = null;
        target.imageSlider = null;
        target.btnCommand = null;
        target.formProcessing = null;
        target.btnChangeCategory = null;
        target.leftImageList = null;
        target.rightImageList = null;
        target.formImageThumb = null;
        target.webView = null;
        target.btnBack = null;
        target.tvManager = null;
        target.btnSendSpamReport = null;
        target.btnDirection = null;
        target.tvOverdue = null;
        target.lnOverdue = null;
        target.selector1 = null;
        target.selector2 = null;
        target.selector3 = null;
        target.edtReport = null;
        target.btnSendReport = null;
        target.layoutChuyenVien = null;
        target.layoutLeader = null;
        target.btnChangeArea = null;

        // The listeners of all thirteen remembered views are removed before the references are
        // dropped, so those views stop calling into the activity.
        view2131361829.setOnClickListener(null);
        view2131361829 = null;
        view2131361849.setOnClickListener(null);
        view2131361849 = null;
        view2131361854.setOnClickListener(null);
        view2131361854 = null;
        view2131361844.setOnClickListener(null);
        view2131361844 = null;
        view2131362106.setOnClickListener(null);
        view2131362106 = null;
        view2131361851.setOnClickListener(null);
        view2131361851 = null;
        view2131361864.setOnClickListener(null);
        view2131361864 = null;
        view2131361855.setOnClickListener(null);
        view2131361855 = null;
        view2131362047.setOnClickListener(null);
        view2131362047 = null;
        view2131362048.setOnClickListener(null);
        view2131362048 = null;
        view2131362049.setOnClickListener(null);
        view2131362049 = null;
        view2131361863.setOnClickListener(null);
        view2131361863 = null;
        view2131361852.setOnClickListener(null);
        view2131361852 = null;
    }
}
