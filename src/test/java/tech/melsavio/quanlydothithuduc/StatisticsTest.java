/*
 * Opens the statistics tab of the main screen and checks its counters, per-category bars, per-ward
 * rows and the popup for a tapped bar. It also covers a district-level user, an empty issue list
 * and a failed request. Most tests wait until the chart has bar data, which appears only once the
 * fragment has loaded the issues. One test restarts the test server on a seed copy whose issue
 * array is emptied, passing the directory through the api.data system property only while the
 * server starts.
 */
package tech.melsavio.quanlydothithuduc;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;
import tech.melsavio.quanlydothithuduc.Activity.MainActivity;
import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * StatisticsFragment on the main screen against the server stand-in.
 */
public class StatisticsTest extends AppTestBase {

    /**
     * Idling after the tab click commits the fragment transaction; the issue data may still be
     * loading when this returns.
     */
    private MainActivity showStatistics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_statistics).performClick();
        idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void countersBarsWardsAndTheTappedBarsPopup() throws Exception {
        signIn("chuyenvien");
        final MainActivity main = showStatistics();
        final BarChart chart = main.findViewById(R.id.bar_chart);
        waitFor(() -> chart.getBarData() != null);
        // The counters are read from the fragment's own view rather than the activity.
        View stats = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Six issues: states 2, 1, 0, 5, 2 and 3; three overdue, whatever their state.
        assertEquals("6", text(stats, R.id.tv_received_issue));
        assertEquals("1", text(stats, R.id.tv_solved_issue));
        assertEquals("2", text(stats, R.id.tv_solving_issue));
        assertEquals("1", text(stats, R.id.tv_solving_late_issue));
        assertEquals("1", text(stats, R.id.tv_spam));
        assertEquals("3", text(stats, R.id.tv_overdue));

        // Each category is its own data set with one entry, so mapping label to the first entry's
        // Y gives one bar per category.
        Map<String, Float> bars = new HashMap<>();
        int trafficBar = -1;
        for (int i = 0; i < chart.getBarData().getDataSets().size(); i++) {
            IBarDataSet set = chart.getBarData().getDataSets().get(i);
            bars.put(set.getLabel(), set.getEntries().get(0).getY());
            if (set.getLabel().equals("Trật tự đô thị")) {
                // The index of this set is kept so the tap below can aim at its bar.
                trafficBar = i;
                assertEquals(Color.parseColor("#1d9c32"), set.getColor());
            }
        }
        assertEquals(5, bars.size());
        assertEquals(2f, bars.get("Trật tự đô thị"), 0);
        assertEquals(1f, bars.get("Chiếu sáng"), 0);

        ListView wards = main.findViewById(R.id.lv_issues_by_ward);
        assertEquals(5, wards.getAdapter().getCount());
        for (int i = 0; i < wards.getAdapter().getCount(); i++) {
            // Rows are built with getView and a null convertView, so each row is bound fresh
            // whether or not the ListView has laid it out.
            View row = wards.getAdapter().getView(i, null, wards);
            if (text(row, R.id.tv_ward).equals("Linh Trung")) {
                assertEquals("2", text(row, R.id.tv_total_issues));
                assertEquals("1", text(row, R.id.tv_solving_issue));
                assertEquals("1", text(row, R.id.tv_solved_issue));
            }
        }

        // Aims at the centre of the bar's slot, assuming equal slots across the chart width; with
        // width 500, five bars and index 2, x = 100 × 2.5 = 250.
        float x = chart.getWidth() / (float) bars.size() * (trafficBar + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place form a tap, which selects the bar and opens
        // its popup.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
        Fragment popup = main.getSupportFragmentManager().findFragmentByTag("dialog_category");
        TextView name = popup.getView().findViewById(R.id.tv_category_name);
        assertEquals("Trật tự đô thị", name.getText().toString());
        // The popup's name takes the same colour as the tapped bar.
        assertEquals(Color.parseColor("#1d9c32"), name.getCurrentTextColor());
        assertEquals("2", text(popup.getView(), R.id.tv_received_issue));
        assertEquals("1", text(popup.getView(), R.id.tv_spam));

        // The download icon only shows a not-implemented toast, and the ward heading stays visible
        // for this user.
        main.findViewById(R.id.iv_download).performClick();
        assertEquals("Chức năng chưa được cài đặt. Vui lòng thử lại sau.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvTheoPhuong).getVisibility());
    }

    @Test
    public void aViewLeftDuringTheDelayIsNotWrittenAndARecreatedViewCountsEachIssueOnce() throws Exception {
        signIn("chuyenvien");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_statistics).performClick();
        idle();
        // Recreating destroys the first activity while its fragment may still be loading; the new
        // activity reopens the tab.
        controller.recreate();
        final MainActivity main = controller.get();
        main.findViewById(R.id.tab_statistics).performClick();
        idle();
        Fragment stats = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> ((BarChart) main.findViewById(R.id.bar_chart)).getBarData() != null);
        // Detaching and attaching rebuild the fragment's view, so the data loads again into the
        // same fragment.
        main.getSupportFragmentManager().beginTransaction().detach(stats).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(stats).commitNow();
        final BarChart chart = main.findViewById(R.id.bar_chart);
        waitFor(() -> chart.getBarData() != null);
        for (IBarDataSet set : chart.getBarData().getDataSets()) {
            if (set.getLabel().equals("Trật tự đô thị")) {
                // The values match a single load, so a reload replaces the counts instead of
                // adding to them.
                assertEquals(2f, set.getEntries().get(0).getY(), 0);
            }
        }
        ListView wards = main.findViewById(R.id.lv_issues_by_ward);
        for (int i = 0; i < wards.getAdapter().getCount(); i++) {
            View row = wards.getAdapter().getView(i, null, wards);
            if (text(row, R.id.tv_ward).equals("Linh Trung")) {
                assertEquals("2", text(row, R.id.tv_total_issues));
            }
        }
    }

    @Test
    public void districtLevelHidesTheWardHeading() throws Exception {
        // A district-level user gets both the ward heading and the form header hidden.
        signIn("truongphong");
        MainActivity main = showStatistics();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.tvTheoPhuong).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.formHeader).getVisibility());
    }

    @Test
    public void emptyListLeavesTheChartWithoutData() throws Exception {
        File data = Files.createTempDirectory("seed").toFile();
        // The regex, with (?s) letting dot span lines, replaces everything from the issues key
        // through the last bracket and closing brace with an empty issue array.
        Files.write(new File(data, "seed.json").toPath(),
                new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8")
                        .replaceAll("(?s)\"issues\": \\[.*\\]\\s*}\\s*$", "\"issues\": []}").getBytes("UTF-8"));
        // The server is restarted on the temporary directory; the property is cleared in finally
        // so later starts read the default data.
        server.stop();
        System.setProperty("api.data", data.getPath());
        try {
            server = ApiServer.start();
        } finally {
            System.clearProperty("api.data");
        }
        signIn("chuyenvien");
        final MainActivity main = showStatistics();
        final BarChart chart = main.findViewById(R.id.bar_chart);
        // No chart data ever appears here, so the test waits for the fragment's progress dialog to
        // close instead.
        waitFor(() -> !((tech.melsavio.quanlydothithuduc.Activity.BaseFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).pDialog.isShowing());
        assertNull(chart.getBarData());
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.tv_received_issue));
    }

    @Test
    public void anAnswerOtherThan200ShowsTheError() throws Exception {
        // A user with id 99 is set directly, without signing in, to get an answer other than 200
        // from the server.
        GlobalVariable.user_global = MyApplication.gson.fromJson("{\"id\": 99, \"level\": \"P02\"}", User.class);
        showStatistics();
        waitFor(() -> "Lỗi! vui lòng thử lại sau!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
