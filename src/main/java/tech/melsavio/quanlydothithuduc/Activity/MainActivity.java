/*
 * Main screen that shows one of four tabs at a time: the user's issue list, the assignment list, a
 * statistics fragment or a camera map fragment. onCreate wires the adapters and tab buttons, opens
 * the issue tab and starts loadIssues. loadIssues fires two server calls for the signed-in user,
 * and ListCallback fills the two lists in place from the answers. onResume reloads when another
 * screen has set GlobalVariable.needRefresh. The camera map hides or shows the tab bar and action
 * bar through onExpanda, and the options menu opens the password change and the live camera
 * screens.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Adapter.AssigmentAdapter;
import tech.melsavio.quanlydothithuduc.Adapter.IssueAdapter;
import tech.melsavio.quanlydothithuduc.Fragment.StatisticsFragment;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Main screen: the issue list, the assignment list, statistics and the camera map, one at a time
 * under a tab bar; the menu opens the password change and the live camera.
 */
public class MainActivity extends BaseActivity implements CameraMapActivity.OnExpandListener {
    private ListView lvIssues;
    private RecyclerView rvAssignments;
    private View tabBar;
    /**
     * Owned here and handed to the adapters at creation; ListCallback clears and refills each list
     * in place.
     */
    private ArrayList<Issue> issues = new ArrayList<>();
    private ArrayList<Issue> assignments = new ArrayList<>();
    private IssueAdapter issueAdapter;
    private AssigmentAdapter assigmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tab_bar);
        lvIssues = findViewById(R.id.lv_issues);
        rvAssignments = findViewById(R.id.rv_assignments);

        issueAdapter = new IssueAdapter(this, issues);
        lvIssues.setAdapter(issueAdapter);
        lvIssues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, IssueDetailActivity.class);
                // Passes only the id of the tapped row under "issue", not the issue object.
                intent.putExtra("issue", issues.get(position).getId());
                startActivity(intent);
            }
        });
        assigmentAdapter = new AssigmentAdapter(this, assignments);
        rvAssignments.setLayoutManager(new LinearLayoutManager(this));
        rvAssignments.setAdapter(assigmentAdapter);

        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(v.getId());
            }
        };
        // One listener serves all four tab buttons and tells them apart by view id.
        for (int id : new int[]{R.id.tab_issues, R.id.tab_assignments, R.id.tab_statistics, R.id.tab_cameras}) {
            findViewById(id).setOnClickListener(tabListener);
        }
        showTab(R.id.tab_issues);
        loadIssues();
    }

    /**
     * Shows the chosen tab's list and hides the other one. For statistics or cameras it puts a new
     * fragment into fragment_container; for either list tab it removes whatever fragment is there.
     * Example: tapping tab_issues while the map is shown makes lvIssues visible and removes the
     * map fragment.
     */
    private void showTab(int tabId) {
        lvIssues.setVisibility(tabId == R.id.tab_issues ? View.VISIBLE : View.GONE);
        rvAssignments.setVisibility(tabId == R.id.tab_assignments ? View.VISIBLE : View.GONE);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Each tap on the statistics or camera tab builds a new fragment, even when the same kind
        // is already shown.
        Fragment next = tabId == R.id.tab_statistics ? new StatisticsFragment()
                : tabId == R.id.tab_cameras ? new CameraMapActivity() : null;
        if (next != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, next).commit();
        } else if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    private void loadIssues() {
        // The user comes from GlobalVariable, which the application start fills from storage and
        // LoginActivity sets after sign-in. The two calls differ only in the assigned value:
        // "false" fills issues and "true" fills assignments.
        String userId = String.valueOf(GlobalVariable.user_global.getId());
        ApiHelper.getIssueService().getIssueForExpert(userId, "false").enqueue(new ListCallback(issues));
        ApiHelper.getIssueService().getIssueForExpert(userId, "true").enqueue(new ListCallback(assignments));
    }

    /**
     * Refills one target list from a response. The two calls can finish in either order, so each
     * one notifies both adapters rather than working out which list it holds.
     */
    private class ListCallback implements Callback<ArrayList<Issue>> {
        private final ArrayList<Issue> target;

        ListCallback(ArrayList<Issue> target) {
            this.target = target;
        }

        @Override
        public void onResponse(Call<ArrayList<Issue>> call, Response<ArrayList<Issue>> response) {
            if (response.code() == 200 && response.body() != null) {
                // clear then addAll keeps the same list object that the adapter was given.
                target.clear();
                target.addAll(response.body());
                issueAdapter.notifyDataSetChanged();
                assigmentAdapter.notifyDataSetChanged();
            } else {
                // A non-200 status or a missing body is reported the same way as a network
                // failure.
                showToast(getString(R.string.connection_err));
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Issue>> call, Throwable t) {
            showToast(getString(R.string.connection_err));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before loading, so one refresh request causes one reload.
        if (GlobalVariable.needRefresh) {
            GlobalVariable.needRefresh = false;
            loadIssues();
        }
    }

    /**
     * Called by the camera map fragment: expanding hides the tab bar and the action bar, and
     * collapsing shows them again.
     */
    @Override
    public void onExpanda(boolean isExpanded) {
        tabBar.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        if (getSupportActionBar() != null) {
            if (isExpanded) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are added in code with ids from resources; onOptionsItemSelected matches
        // those same ids.
        menu.add(Menu.NONE, R.id.menu_change_password, Menu.NONE, R.string.change_password);
        menu.add(Menu.NONE, R.id.menu_live_camera, Menu.NONE, R.string.live_camera);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_change_password) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_live_camera) {
            startActivity(new Intent(this, LiveCameraActivity.class));
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
