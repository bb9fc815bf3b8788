/*
 * Shows issue statistics for the logged-in user. A second after the view is created, it fetches
 * that user's issues through the issue service. It counts them by state and by overdue deadline
 * into the summary text views, groups them by category into bars of a chart, and groups them by
 * ward into a list. The category and ward lists are rebuilt by setUpEvents for each new view,
 * while the grouping maps are fields kept across responses. Tapping a bar opens a category detail
 * dialog for the entry at that bar's x position, and onDestroyView stops pending work before
 * unbinding the views.
 */
package tech.melsavio.quanlydothithuduc.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Activity.BaseFragment;
import tech.melsavio.quanlydothithuduc.Adapter.WardStatisticAdapter;
import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Interface.IssueService;
import tech.melsavio.quanlydothithuduc.Model.CategoryStatistics;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.Model.WardStatistics;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Registers itself as the chart's selection listener, so onValueSelected receives taps on the bars
 * built by populateCategoryStatistics.
 */
public class StatisticsFragment extends BaseFragment implements OnChartValueSelectedListener {

    @BindView(R.id.tv_solved_issue)
    TextView tvSolvedIssue;
    @BindView(R.id.tv_solving_issue)
    TextView tvSolvingIssue;
    @BindView(R.id.tv_received_issue)
    TextView tvReceivedIssue;
    @BindView(R.id.tv_solving_late_issue)
    TextView tvSolvingLateIssue;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.lv_issues_by_ward)
    ListView lvIssueByWard;
    @BindView(R.id.containerWard)
    LinearLayout containerWard;
    @BindView(R.id.tvTheoPhuong)
    TextView tvTheoPhuong;
    @BindView(R.id.formHeader)
    LinearLayout formHeader;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_spam)
    TextView tvSpam;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only valid between those two calls.
     */
    private Unbinder unbinder;
    private ArrayList<WardStatistics> wardStatisticsArrayList;
    private WardStatisticAdapter wardStatisticAdapter;

    private IssueService issueService;
    private ArrayList<CategoryStatistics> categoryStatistics;
    /**
     * Colors are indexed by category id, not by bar position, so a category has the same color in
     * the chart and in its detail dialog.
     */
    private int[] barColors;

    private ArrayList<Issue> arrayListWards = new ArrayList<>();
    /**
     * Both maps key issues by the raw string from the issue. Category keys are later parsed as
     * integers to look up names and colors, and ward keys are looked up in
     * GlobalVariable.mapIDAndWard.
     */
    private Map<String, ArrayList<Issue>> mapCategories = new HashMap<>();
    private Map<String, ArrayList<Issue>> mapWard = new HashMap<>();
    /**
     * Handler used to delay the first fetch; its callbacks are removed in onDestroyView.
     */
    private final Handler handler = new Handler();
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<ArrayList<Issue>> issuesCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Views must be bound before setUpEvents, because it configures the bound list and chart.
        unbinder = ButterKnife.bind(this, v);

        setUpEvents();

        // Users whose level string is longer than three characters do not see the ward heading and
        // header row; the ward list itself is still filled.
        if (GlobalVariable.user_global.getLevel().length() > 3) {
            tvTheoPhuong.setVisibility(View.GONE);
            formHeader.setVisibility(View.GONE);
        }

        // The progress dialog stays up through the one-second delay and is hidden by either
        // callback of the request.
        showProgress("Đang xử lý...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                computingCategoryAndWard();
            }
        }, 1000);

        return v;
    }

    /**
     * Fetches issues for the current user id with the second argument "false", then fills the
     * summary counts, the category chart and the ward list from one pass over the response. An
     * empty list updates nothing, a non-200 code shows a toast, and a failure only logs.
     */
    private void computingCategoryAndWard() {

        issuesCall = ApiHelper.getIssueService().getIssueForExpert(
                String.valueOf(GlobalVariable.user_global.getId()), "false"
        );
        issuesCall.enqueue(new Callback<ArrayList<Issue>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Issue>> call, @NonNull Response<ArrayList<Issue>> response) {
                hideProgress();
                if (response.code() == 200) {
                    ArrayList<Issue> arrayList = response.body();
                    // An empty list leaves the previous text and chart contents unchanged.
                    if (arrayList.size() > 0) {
                        int total = 0;
                        int resolve = 0;
                        int resolvePending = 0;
                        int resolving = 0;
                        int spam = 0;
                        int overdue = 0;
                        // Each answer is grouped afresh, so a recreated view counts every issue once.
                        mapCategories.clear();
                        mapWard.clear();
                        for (Issue issue : arrayList) {
                            //Calculating categories
                            String category = issue.getCategory();
                            ArrayList<Issue> issueArrayList;
                            // Gets or creates the list for this key and stores it back; the put
                            // only matters for a new list, since an existing one is changed in
                            // place.
                            if (mapCategories.get(category) == null) {
                                issueArrayList = new ArrayList<>();
                            } else {
                                issueArrayList = mapCategories.get(category);
                            }
                            issueArrayList.add(issue);
                            mapCategories.put(category, issueArrayList);

                            //compute for wards
                            String ward = issue.getWard();
                            ArrayList<Issue> wardArray;
                            if (mapWard.get(ward) == null) {
                                wardArray = new ArrayList<>();
                            } else {
                                wardArray = mapWard.get(ward);
                            }
                            wardArray.add(issue);
                            mapWard.put(ward, wardArray);

                            total++;
                            // State 0 counts as solved, 2 as in progress, 1 as pending (shown in
                            // the late field) and 5 as spam; any other state adds only to the
                            // total.
                            switch (issue.getState()) {
                                case 0:
                                    resolve++;
                                    break;
                                case 2:
                                    resolving++;
                                    break;
                                case 1:
                                    resolvePending++;
                                    break;
                                case 5:
                                    spam++;
                                    break;
                            }

                            // A deadline string that parses to a negative number counts as
                            // overdue, whatever the state; for example "-2" counts and "0" does
                            // not.
                            if(issue.getDeadline()!=null) {
                                if (Integer.valueOf(issue.getDeadline()) < 0) {
                                    overdue++;
                                }
                            }
                        }

                        // Worked example: two issues in category "3" with states 0 and 2, plus one
                        // in category "7" with state 1 and deadline "-2", give total 3, solved 1,
                        // in progress 1, pending 1, overdue 1 and spam 0.
                        tvReceivedIssue.setText(String.valueOf(total));
                        tvSolvedIssue.setText(String.valueOf(resolve));
                        tvSolvingIssue.setText(String.valueOf(resolving));
                        tvSolvingLateIssue.setText(String.valueOf(resolvePending));
                        tvSpam.setText(String.valueOf(spam));
                        tvOverdue.setText(String.valueOf(overdue));

                        //calculating for category
                        for (String categoryId : mapCategories.keySet()) {
                            int currentTotal = mapCategories.get(categoryId).size();
                            int categoryResolve = 0, categoryResolving = 0, categoryResolvePending = 0, categoryOverdue = 0, categorySpam = 0;
                            for (Issue issue : mapCategories.get(categoryId)) {
                                switch (issue.getState()) {
                                    case 0:
                                        categoryResolve++;
                                        break;
                                    case 2:
                                        categoryResolving++;
                                        break;
                                    case 1:
                                        categoryResolvePending++;
                                        break;
                                    case 5:
                                        categorySpam++;
                                        break;
                                }
                                if(issue.getDeadline()!=null) {
                                    if (Integer.valueOf(issue.getDeadline()) < 0) {
                                        categoryOverdue++;
                                    }
                                }
                            }

                            // The category name comes from MyApplication.ALL_CATEGORY at the
                            // parsed id, and the id is kept so the chart and the dialog can pick
                            // the color.
                            categoryStatistics.add(new CategoryStatistics(
                                    currentTotal,
                                    MyApplication.ALL_CATEGORY.get(Integer.parseInt(categoryId)).getName(),
                                    categoryResolve, categoryResolving, categoryResolvePending,
                                    categoryOverdue, categorySpam, Integer.parseInt(categoryId)
                            ));
                        }

                        // Runs only after every category is added, because bar x positions are the
                        // list indices.
                        populateCategoryStatistics();

                        //calculating for wards
                        for (String id : mapWard.keySet()) {
                            int currentTotal = mapWard.get(id).size();
                            int currentResolving = 0;
                            int currentResolved = 0;
                            for (Issue issue : mapWard.get(id)) {
                                switch (issue.getState()) {
                                    case 0:
                                        currentResolved++;
                                        break;
                                    case 2:
                                        currentResolving++;
                                        break;
                                    case 1:
                                        currentResolving++;
                                        break;
                                }
                            }
                            // The ward name is looked up by id in GlobalVariable.mapIDAndWard; the
                            // last argument is always passed as 0.
                            wardStatisticsArrayList.add(
                                    new WardStatistics(
                                            GlobalVariable.mapIDAndWard.get(id),
                                            currentTotal, currentResolving, currentResolved, 0
                                    )
                            );
                        }
                        // The adapter wraps the same list object created in setUpEvents, so
                        // notifying it is enough to show the new rows.
                        wardStatisticAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any code other than 200 skips every update and only shows an error toast.
                    ToastUtils.showLong("Lỗi! vui lòng thử lại sau!");
                }
            }

            // On failure, including a call cancelled in onDestroyView, it only logs and hides the
            // progress dialog.
            @Override
            public void onFailure(@NonNull Call<ArrayList<Issue>> call, @NonNull Throwable t) {
                Log.d("MAP", "onFailure");
                hideProgress();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request and its dialog go with the view, which asks again when it is created.
        handler.removeCallbacksAndMessages(null);
        if (issuesCall != null) {
            issuesCall.cancel();
        }
        hideProgress();
        // Unbinding nulls the view fields, which is why the delayed fetch and the request are
        // stopped first.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_download)
    public void downloadStatistics() {
        Toast.makeText(getActivity(), "Chức năng chưa được cài đặt. Vui lòng thử lại sau.", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_share)
    public void shareStatistics() {
        Toast.makeText(getActivity(), "Chức năng chưa được cài đặt. Vui lòng thử lại sau.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates fresh ward and category lists for this view, attaches the ward adapter and sets
     * fixed chart options. It is called once per onCreateView, before any data arrives.
     */
    @SuppressLint("SetTextI18n")
    private void setUpEvents() {

        wardStatisticsArrayList = new ArrayList<>();
        wardStatisticAdapter = new WardStatisticAdapter(getActivity(), wardStatisticsArrayList);
        lvIssueByWard.setAdapter(wardStatisticAdapter);

        categoryStatistics = new ArrayList<>();
        issueService = ApiHelper.getIssueService();

        // There are twenty colors, indexed by category id from 0 to 19.
        barColors = new int[]{
                Color.parseColor("#FFA500"), /*Orange*/
                Color.parseColor("#1d9c32"), /*Green*/
                Color.GRAY, /*gray*/
                Color.RED, /*RED*/
                Color.parseColor("#d4c11b"), /*yellow*/
                Color.BLUE, /*BLUE*/
                Color.parseColor("#926239"), /*brown*/
                Color.CYAN, /*cyan*/
                Color.MAGENTA, /*magenta*/
                Color.YELLOW, /*yellow*/
                Color.GREEN, /*green*/
                Color.BLACK,
                Color.parseColor("#00C6FF"),
                Color.parseColor("#910487"),
                Color.parseColor("#7779BB"),
                Color.parseColor("#7756FB"),
                Color.parseColor("#6656BF"),
                Color.parseColor("#ff99cc00"),
                Color.parseColor("#FF20634F"),
                Color.parseColor("#FF9EB5E4")};

        barChart.setDrawValueAboveBar(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBackgroundColor(Color.WHITE);

        // Panning, zooming and double-tap zoom are switched off above, so a tap on a bar reaches
        // the selection listener.
        barChart.setOnChartValueSelectedListener(this);

        barChart.setNoDataText("Không lấy được dữ liệu thống kê phản ánh theo lĩnh vực.");

        // Counts are never negative, so the left axis starts at zero.
        barChart.getAxisLeft().setAxisMinimum(0f);
    }

    /**
     * Builds one data set per category, each holding a single bar at x equal to its list index, so
     * the legend shows each category name with its color. onValueSelected uses that x position to
     * find the category again.
     */
    private void populateCategoryStatistics() {
        List<IBarDataSet> dataSets = new ArrayList<>();

        for (int i = 0; i < categoryStatistics.size(); i++) {
            List<BarEntry> yValues = new ArrayList<>();
            yValues.clear();
            yValues.add(new BarEntry(i, categoryStatistics.get(i).getTotal()));

            BarDataSet set = new BarDataSet(yValues, categoryStatistics.get(i).getCategory());
            set.setHighlightEnabled(true);
            // The color is picked by category id, matching the detail dialog.
            set.setColor(barColors[categoryStatistics.get(i).getId()]);
            dataSets.add(set);
        }

        // A width of 0.6 leaves a gap between bars spaced one unit apart.
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.6f);

        barChart.getLegend().setWordWrapEnabled(true);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setEnabled(false);

        barChart.getDescription().setEnabled(false);
        barChart.setFitBars(true);

        barChart.setData(data);

        barChart.getBarData().setValueTextSize(12f);
        // Values are drawn above the bars in 12-point text, with LargeValueFormatter shortening
        // large counts.
        barChart.getBarData().setValueFormatter(new LargeValueFormatter());
        barChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.d("GEATURE", "onValueSelected" + e.getX());

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Removing an existing dialog with the same tag in the same transaction keeps only one
        // detail dialog open.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog_category");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets a back press pop the dialog's transaction.
        ft.addToBackStack(null);

        PopupCategoryDetail popupCategoryDetail = new PopupCategoryDetail();

        // The dialog gets the tapped bar's color, picked by the same category id.
        popupCategoryDetail.setColor(barColors[categoryStatistics.get((int) e.getX()).getId()]);
        popupCategoryDetail.setCategoryStatistics(categoryStatistics.get((int) e.getX()));
        popupCategoryDetail.show(ft, "dialog_category");

    }

    /**
     * Clearing a selection only logs.
     */
    @Override
    public void onNothingSelected() {
        Log.d("GEATURE", "onNothingSelected");
    }
}
