/*
 * Shows one reported issue, loaded by an id passed in the intent extra "issue", and lets the
 * signed-in user act on it according to their role and the issue's state. onCreate binds the
 * views, initVariables loads the resource arrays, and setUpViews reads the stored user and starts
 * populateIssueInfo. Its network callback stores the shared `issue` field and then fills in the
 * text, the HTML history, the photos and the map, and sets which buttons are visible. Every action
 * handler reads `issue`, so they rely on that response having arrived. Actions send requests
 * through IssueService and, on success, set GlobalVariable.needRefresh and then either close the
 * screen or reload the issue.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.github.developer__.BeforeAfterSlider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralphpina.permissionsmanager.PermissionsManager;
import net.ralphpina.permissionsmanager.PermissionsResult;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

import tech.melsavio.quanlydothithuduc.Adapter.ImageThumbAdapter;
import tech.melsavio.quanlydothithuduc.Adapter.MainSliderAdapter;
import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Fragment.CheckAgainDialog;
import tech.melsavio.quanlydothithuduc.Fragment.SendDeclineListener;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.BitmapHelper;
import tech.melsavio.quanlydothithuduc.Helper.CustomDialog;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.StorageHelper;
import tech.melsavio.quanlydothithuduc.Helper.ToastHelper;
import tech.melsavio.quanlydothithuduc.Interface.IssueService;
import tech.melsavio.quanlydothithuduc.Model.Category;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.Model.User;
import tech.melsavio.quanlydothithuduc.Presenter.IssueDetailPresenter;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Acts as the callback target for several components: the map fragment (onMapReady), the photo
 * carousel (onSlideClick), CheckAgainDialog results through SendDeclineListener (onSucess/onFail),
 * the change-area and change-category popup menus (onMenuItemClick), and the before/after
 * thumbnail strips (onSelectedThumb).
 */
public class IssueDetailActivity extends BaseActivity implements OnMapReadyCallback,
        OnSlideClickListener, SendDeclineListener,
        PopupMenu.OnMenuItemClickListener, ImageThumbAdapter.ThumbSelectedListener {

    @BindView(R.id.btn_accept_report)
    Button btnAcceptReport;
    private String[] stateColorIds;
    /**
     * Runs parallel to wardNames: a ward id's position in this list selects its display name. The
     * issue's ward must appear in ward_id_array, because indexOf returns -1 otherwise and indexing
     * wardNames with -1 throws.
     */
    private List<String> wardIds;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Approves the issue on the server, passing the current user's id as the "user" query value.
     * Only HTTP 201 counts as success; it sets the refresh flag and closes the screen. Any other
     * status, or a network failure, shows an error toast and keeps the screen open. The progress
     * dialog is hidden in both callbacks.
     */
    @OnClick(R.id.btn_accept_report)
    public void acceptReport() {
        showProgress("Đang xử lý...");
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("user", String.valueOf(user.getId()));

        ApiHelper.getIssueService().accetpDocument(issue.getId(), queryMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                        hideProgress();
                        if (response.code() == 201) {
                            GlobalVariable.needRefresh = true;
                            Toast.makeText(IssueDetailActivity.this, "Đã duyệt", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ToastUtils.showLong("Lỗi! vui lòng thử lại sau!");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!",
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_issue_id)
    TextView tvIssueId;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_solving)
    TextView btnSolving;
    @BindView(R.id.btn_direction)
    Button btnDirection;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.image_slider)
    Slider imageSlider;
    @BindView(R.id.layout_duyet_ktlai)
    LinearLayout layoutDuyetKtlai;
    @BindView(R.id.layout_chuyen_vien)
    LinearLayout layoutChuyenVien;
    @BindView(R.id.layout_leader)
    LinearLayout layoutLeader;
    @BindView(R.id.btnCommand)
    Button btnCommand;
    @BindView(R.id.tv_change_category)
    Button btnChangeCategory;
    @BindView(R.id.btn_change_area)
    Button btnChangeArea;
    @BindView(R.id.btn_send_spam_report)
    Button btnSendSpamReport;
    @BindView(R.id.btnAssignment)
    Button btnAssignment;

    @BindView(R.id.edt_report)
    AutoCompleteTextView edtReport;

    @BindView(R.id.rightImageList)
    RecyclerView rightImageList;

    @BindView(R.id.leftImageList)
    RecyclerView leftImageList;


    @BindView(R.id.formImageThumb)
    LinearLayout formImageThumb;

    @BindView(R.id.formProcessing)
    LinearLayout formProcessing;

    @BindView(R.id.layout_duyet)
    LinearLayout layout_duyet;

    @BindView(R.id.ln_overdue)
    LinearLayout lnOverdue;

    @BindView(R.id.btn_decline_report)
    Button btnDeclineReport;

    @BindView(R.id.btn_send_report)
    Button btnSendReport;

    //choose image
    @BindView(R.id.selector1)
    ImageView selector1;
    @BindView(R.id.selector2)
    ImageView selector2;
    @BindView(R.id.selector3)
    ImageView selector3;

    @BindView(R.id.before_after_view)
    BeforeAfterSlider beforeAfterSlider;

    /**
     * Template replies offered as drop-down suggestions in the progress-report box. They are
     * attached to edtReport only for users whose role contains "expert" (see setUpViews).
     */
    private static final String SUGGESTION_SENTENCE[] = {
            "Phản ánh đã được giải quyết xong...\nTrân trọng kính báo",
            "Phản ánh không thuộc lĩnh vực ... đang chịu trách nhiệm, đề nghị chuyển sang lĩnh vực khác.\nTrân trọng kính báo",
            "Phản ánh vượt quá thẩm quyền của...\nTrân trọng kính báo",
            "Phản ánh đã được xử lý triệt để theo chỉ đạo, \nTrân trọng kính báo ",
            "Phản ánh không hợp lệ vì.... \nTrân trọng kính báo!",
    };

    /**
     * Target file for a camera capture. selectImage replaces it with a fresh timestamped path on
     * each call, and onActivityResult reads the captured photo back from this same path.
     */
    private File file;
    /**
     * Null until getIssueById returns; onMapReady, the click handlers and the image code all
     * dereference it without checking.
     */
    private Issue issue;
    /**
     * Kept so onSucess can reload the same issue after a dialog or popup action succeeds.
     */
    private String issueID;
    private IssueService issueService;
    private IssueDetailPresenter issueDetailPresenter;
    private InputStream inputStreamImg;
    private User user;
    private ArrayList<String> imageUrls;
    private Bitmap bitmap;
    /**
     * Tells the shared onMenuItemClick which popup is open: true for the area list, false for the
     * category list. Each click handler sets it before showing its popup.
     */
    private Boolean flagItemPopup = false;
    private String[] wardNames;

    /**
     * The three photo slots, in order selector1, selector2, selector3. Their positions 0 to 2
     * match the values that onViewClicked(View) stores in `index`.
     */
    private ArrayList<ImageView> imgNeedChoose;
    /**
     * Slot indices that have received a picture, each listed once in the order first filled.
     * sendUpdate uploads only these slots, and onSendClicked requires at least one. Both lists are
     * created only for roles containing "expert", and the photo and send handlers assume they
     * exist.
     */
    private ArrayList<Integer> imgResolveds;
    /**
     * Marks which of the three slots the user has tapped, indexed like imgNeedChoose.
     */
    private boolean[] containImages = new boolean[]{false, false, false};

    /**
     * ButterKnife.bind must run before initVariables, which uses btnAssignment and
     * beforeAfterSlider; those fields are null until binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        ButterKnife.bind(this);
        initVariables();
        setUpViews();
    }

    /**
     * Uses the application context for the presenter, so it does not hold a reference to this
     * activity. The assignment button hands the presenter both this activity and the clicked view
     * to anchor the popup.
     */
    private void initVariables() {
        issueDetailPresenter = new IssueDetailPresenter(getApplicationContext());
        btnAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueDetailPresenter.showPopupMenu(IssueDetailActivity.this, v);
            }
        });
        // Wrapped with Arrays.asList so that populateIssueInfo can use indexOf to find a ward's
        // position.
        wardIds = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        wardNames = getResources().getStringArray(R.array.ward_name_array);
        stateColorIds = getResources().getStringArray(R.array.issue_color_state_array);
        imageUrls = new ArrayList<>();

        // Context.getDrawable(int) exists only from API 21. Older devices skip this call and keep
        // the slider's own default thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            beforeAfterSlider.setSliderThumb(getDrawable(R.drawable.ic_thumb));
        }

    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    /**
     * Must run after initVariables. The role check is a substring match, so any role string
     * containing "expert" gets the photo slots and the reply suggestions.
     */
    private void setUpViews() {
        getCurrentUser();
        if (user.getRole().contains("expert")){
            imgResolveds = new ArrayList<>();
            imgNeedChoose = new ArrayList<>();
            imgNeedChoose.add(selector1);
            imgNeedChoose.add(selector2);
            imgNeedChoose.add(selector3);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, SUGGESTION_SENTENCE);
            edtReport.setAdapter(adapter);
        }

        // An empty id shows an error toast and closes the screen without making any request.
        if (!getIntent().getStringExtra("issue").isEmpty()) {
            issueID = getIntent().getStringExtra("issue");
            issueService = ApiHelper.getIssueService();
            populateIssueViews(issueID);
        } else {
            ToastUtils.showShort("Lỗi, vui lòng thử lại sau");
            finish();
        }
    }

    private void getCurrentUser() {
        user = StorageHelper.fetchUserInfo();
    }

    private void populateIssueViews(String issueID) {
        populateIssueInfo(issueID);
    }

    /**
     * Sets which controls are visible for the issue state combined with the user role. Role checks
     * are substring matches, so "qldtsubmaster" also passes contains("master"). State 0 hides the
     * spam and area buttons. State 1 shows the leader and approval layouts to master roles. States
     * 2 to 4 show the processing form to masters and the expert layout to everyone else. Any other
     * state hides all action layouts. The method only changes the views it names; all others keep
     * their layout defaults or earlier settings.
     */
    public void hideAndShowViews() {

        if (issue.getState() == 0) {

            btnSendSpamReport.setVisibility(View.GONE);
            btnSolving.setText("Đã được duyệt");
            btnChangeArea.setVisibility(View.GONE);

            // For a state-0 issue whose area string contains "P", a qldtmaster or qldtsubmaster
            // sees the leader and approval layouts, but with the category, spam, command and
            // accept buttons hidden inside them.
            if (issue.getArea().contains("P") &&
                    (user.getRole().contains("qldtmaster") || user.getRole().contains("qldtsubmaster"))) {
                layoutLeader.setVisibility(View.VISIBLE);
                layout_duyet.setVisibility(View.VISIBLE);
                btnChangeCategory.setVisibility(View.GONE);
                btnSendSpamReport.setVisibility(View.GONE);
                btnCommand.setVisibility(View.GONE);
                btnAcceptReport.setVisibility(View.GONE);
            }

        } else if (issue.getState() == 1) {
            if (user.getRole().contains("master")) {
                layoutLeader.setVisibility(View.VISIBLE);
                layout_duyet.setVisibility(View.VISIBLE);
            }
            btnSolving.setText("Chờ duyệt");
            btnSendSpamReport.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
        } else if (issue.getState() == 2 || issue.getState() == 3 || issue.getState() == 4) {
            if (user.getRole().contains("master")) {
                layoutLeader.setVisibility(View.VISIBLE);
                formProcessing.setVisibility(View.VISIBLE);
                layout_duyet.setVisibility(View.GONE);
            } else {
                layoutChuyenVien.setVisibility(View.VISIBLE);
            }

            // Only qldtmaster may change the category while the issue is in progress;
            // qldtsubmaster does not pass this check.
            if (user.getRole().contains("qldtmaster")) {
                btnChangeCategory.setVisibility(View.VISIBLE);
            }

            btnSolving.setText("Đang xử lý");
            btnSendSpamReport.setVisibility(View.VISIBLE);

        } else {
            btnSendSpamReport.setVisibility(View.GONE);
            layoutLeader.setVisibility(View.GONE);
            layoutChuyenVien.setVisibility(View.GONE);
            btnChangeArea.setVisibility(View.GONE);
        }
    }

    /**
     * Called after populateIssueInfo requests the map, so `issue` is already set. Places one
     * marker at the issue's coordinates and animates the camera there at zoom 16. The latitude and
     * longitude pass through float before being widened again for LatLng.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(new LatLng(
                issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue()
        )));

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue()
        ), 16f));
    }

    /**
     * Failure callback from the decline, spam and command dialogs; it leaves the screen unchanged.
     */
    @Override
    public void onFail() {
    }

    /**
     * Chooses how photos are shown. When the issue is in state 0 or 1 and has before photos: the
     * thumbnail strips appear only if either photo list has more than one entry, and the
     * comparison slider is used when any after photo exists; otherwise a carousel shows every
     * before URL followed by every after URL. In any other case only before photos go into the
     * carousel, and nothing is set when there are none. imageUrls is cleared first so a reload
     * does not duplicate entries.
     */
    private void poplateIssueImages() {

        imageUrls.clear();

        if (issue.getPhotos().getBefore_photo().size() > 0 &&
                (issue.getState() == 1 || issue.getState() == 0)) {


            if (issue.getPhotos().getBefore_photo().size() > 1 ||
                    issue.getPhotos().getArrAfterphoto().size() > 1) {
                formImageThumb.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
                layoutManager.setReverseLayout(true);
                leftImageList.setLayoutManager(layoutManager);

                leftImageList.setAdapter(new ImageThumbAdapter(issue, this, true));
                rightImageList.setAdapter(new ImageThumbAdapter(issue, this, false));

            } else {
                formImageThumb.setVisibility(View.GONE);
            }


            if (issue.getPhotos().getArrAfterphoto().size() > 0) {
                beforeAfterSlider.setVisibility(View.VISIBLE);
                imageSlider.setVisibility(View.GONE);

                // The first photo of each list seeds the two sides of the comparison slider. Taps
                // on thumbnails later replace a side through onSelectedThumb. Each URL comes from
                // a string resource template filled with the issue id and the photo file name.
                beforeAfterSlider.setAfterImage(String.format(Locale.getDefault(), getString(R.string.issue_url_before),
                        issue.getId(), issue.getPhotos().getBefore_photo().get(0)));
                beforeAfterSlider.setBeforeImage(String.format(Locale.getDefault(), getString(R.string.issue_url_after),
                        issue.getId(), issue.getPhotos().getAfter_photo().get(0)));


            } else {
                beforeAfterSlider.setVisibility(View.GONE);
                imageSlider.setVisibility(View.VISIBLE);
                // Before URLs come first, so for 2 before and 3 after photos, carousel positions 0
                // and 1 are before photos and 2 to 4 are after photos. onSlideClick passes this
                // same list on.
                for (String uri : issue.getPhotos().getBefore_photo()) {
                    imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_before),
                            issue.getId(), uri));
                }

                for (String uri : issue.getPhotos().getArrAfterphoto()) {
                    imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_after),
                            issue.getId(), uri));
                }

                imageSlider.setAdapter(new MainSliderAdapter(imageUrls));
                imageSlider.setOnSlideClickListener(this);
            }

        } else {
            formImageThumb.setVisibility(View.GONE);

            if (issue.getPhotos().getBefore_photo().size() > 0) {
                beforeAfterSlider.setVisibility(View.GONE);
                imageSlider.setVisibility(View.VISIBLE);
                for (String uri : issue.getPhotos().getBefore_photo()) {
                    imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_before),
                            issue.getId(), uri));
                }

                imageSlider.setAdapter(new MainSliderAdapter(imageUrls));
                imageSlider.setOnSlideClickListener(this);
            }
        }
    }

    /**
     * Maps a history activity keyword to the CSS hex colour used for its label in the history
     * HTML. Any keyword not listed gets the same colour as "area".
     */
    private String parseActivityToString(String acStr) {
        switch (acStr) {
            case "update":
                return "#0000ff";
            case "command":
                return "#ff0000";
            case "check":
                return "#387f00";
            case "return":
                return "#ff0000";
            case "category":
                return "#ffc107";
            case "spam":
                return "#ffa500";
            case "deadline":
                return "#ffa400";
            case "area":
                return "#ffb500";
        }
        return "#ffb500";
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode then escapes characters such as
     * <, > and &, so server values appear as plain text in the WebView instead of being read as
     * tags.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Fetches the issue asynchronously. A 200 response with a body stores it and fills every view.
     * Any other response shows a "not found" toast and closes the screen. The progress shown at
     * the start is hidden at the end of onResponse, so on the error path hideProgress runs twice.
     * A network failure shows a connection error and closes the screen.
     */
    @SuppressLint("SetTextI18n")
    private void populateIssueInfo(String issueID) {
        showProgress("Đang xử lý....");
        issueService.getIssueById(issueID).enqueue(new Callback<Issue>() {
            @Override
            public void onResponse(Call<Issue> call, Response<Issue> response) {
                if (response.code() == 200 && response.body() != null) {
                    issue = response.body();
                    // The history is written only when there are log entries; with none, the
                    // WebView keeps whatever it already showed. Each entry becomes a list item
                    // with its date, a coloured activity label, and a nested list holding the user
                    // and an optional content line.
                    if (issue.getLog_documents().size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<strong style='color: #186bcc; font-size: 20'>Quá trình thực hiện:</strong></br>" +
                                "<ul style='padding-left: 10px;'>\n");

                        for (int i = 0; i < issue.getLog_documents().size(); i++) {
                            stringBuilder.append("<li>");
                            stringBuilder.append(htmlText(issue.getLog_documents().get(i).getCreated_at()));
                            stringBuilder.append(" -- <strong style='color:");
                            stringBuilder.append(parseActivityToString(issue.getLog_documents().get(i).getActivity()));
                            stringBuilder.append(";'>");
                            // The label text comes from the shared GlobalVariable.activityState
                            // lookup keyed by the activity keyword, and is appended without
                            // htmlText.
                            stringBuilder.append(GlobalVariable.activityState.get(issue.getLog_documents().get(i).getActivity()));
                            stringBuilder.append("</strong>");
                            stringBuilder.append("<ul>\n");
                            stringBuilder.append("<li>");
                            stringBuilder.append(htmlText(issue.getLog_documents().get(i).getUser()));
                            stringBuilder.append("</li>\n");
                            // The description must be non-null because equalsIgnoreCase is called
                            // on it. An empty description leaves out the content line for that
                            // entry.
                            if (!issue.getLog_documents().get(i).getDescription().equalsIgnoreCase("")){
                                stringBuilder.append("<li>Nội dung: ");
                                stringBuilder.append(htmlText(issue.getLog_documents().get(i).getDescription()));
                                stringBuilder.append("</li>\n");
                            }
                            stringBuilder.append("</ul>\n</li>\n");
                        }

                        stringBuilder.append("</ul>");
                        webView.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "utf-8", null);
                    }
                    tvManager.setText(issue.getAssignments());
                    tvAddress.setText(issue.getAddress());
                    tvTime.setText(issue.getCreated_at());

                    // The deadline is a count of days as a string. "3" shows "Còn 3 ngày". "-2"
                    // shows "Trễ 2 ngày" in red, using Math.abs to drop the sign. A null deadline
                    // shows the completed text. A non-numeric value makes Integer.valueOf throw
                    // NumberFormatException.
                    if (issue.getDeadline() != null) {
                        if (Integer.valueOf(issue.getDeadline()) >= 0) {
                            tvOverdue.setText("Còn " + issue.getDeadline() + " ngày");
                        } else {
                            tvOverdue.setText("Trễ " + Math.abs(Integer.valueOf(issue.getDeadline())) + " ngày");
                            tvOverdue.setTextColor(Color.RED);
                        }
                    }else{
                        tvOverdue.setText("Hoàn tất");
                    }

                    tvCategory.setText(issue.getCategory_name());
                    tvDescription.setText(issue.getDescription());
                    // Converts the ward id to its display name through the parallel wardIds and
                    // wardNames arrays.
                    tvIssueId.setText("#" + issue.getId() + ", Phường "
                            + wardNames[wardIds.indexOf(issue.getWard())]);
                    Log.d("issue id", issue.getId());
                    poplateIssueImages();
                    // getMapAsync returns immediately, and onMapReady runs once the map is ready.
                    // hideAndShowViews runs last so that it sees the freshly loaded state.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.map);
                    mapFragment.getMapAsync(IssueDetailActivity.this);

                    hideAndShowViews();

                } else {
                    hideProgress();
                    Toast.makeText(IssueDetailActivity.this,
                            getString(R.string.no_issue_found_err), Toast.LENGTH_SHORT).show();
                    finish();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<Issue> call, Throwable t) {
                Toast.makeText(IssueDetailActivity.this, getString(R.string.connection_err),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Builds a Google Maps directions URL with the issue's coordinates as "lat,lng" and opens it
     * with ACTION_VIEW, letting any app that handles the link take it.
     */
    @OnClick(R.id.btn_direction)
    public void onDirectionClicked() {
        String url = "https://www.google.com/maps/dir/?api=1&destination=" + issue.getLocation().getLat() + "," +
                issue.getLocation().getLng();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Shows CheckAgainDialog for the decline action. Any fragment already tagged "dialog" is
     * removed in the same transaction, so only one copy is shown. addToBackStack lets Back undo
     * the transaction. This uses the framework fragment manager, while the map uses the support
     * one.
     */
    @OnClick(R.id.btn_decline_report)
    public void onViewClicked() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CheckAgainDialog mCheckAgainDialog = new CheckAgainDialog();
        mCheckAgainDialog.setIssue(issue);
        mCheckAgainDialog.show(ft, "dialog");
    }

    /**
     * Opens the photo viewer at the tapped position with the carousel's URL list. Here FLAG
     * carries the total URL count; onBeforeAfterClicked passes the before-photo count instead.
     */
    @Override
    public void onSlideClick(int position) {
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        intent.putExtra("POSITION", position);
        intent.putStringArrayListExtra("image_urls", imageUrls);
        intent.putExtra("FLAG", imageUrls.size());
        startActivity(intent);
    }

    /**
     * Success callback from the dialogs, also called directly after an area or category change. It
     * reloads the issue with the same id, which re-runs views, images, map and visibility, and
     * then sets the refresh flag.
     */
    @Override
    public void onSucess() {
        populateIssueInfo(issueID);
        GlobalVariable.needRefresh = true;
    }

    /**
     * Same single-dialog pattern as the decline handler, but marks the dialog with "2" through
     * setNeedListenerComplete.
     */
    @OnClick(R.id.btn_send_spam_report)
    public void onSpamClicked() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CheckAgainDialog mCheckAgainDialog = new CheckAgainDialog();
        mCheckAgainDialog.setNeedListenerComplete("2");
        mCheckAgainDialog.setIssue(issue);
        mCheckAgainDialog.show(ft, "dialog");
    }

    /**
     * Same pattern again, with the dialog marked "1".
     */
    @OnClick(R.id.btnCommand)
    public void onCommandClicked() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CheckAgainDialog mCheckAgainDialog = new CheckAgainDialog();
        mCheckAgainDialog.setNeedListenerComplete("1");
        mCheckAgainDialog.setIssue(issue);
        mCheckAgainDialog.show(ft, "dialog");
    }

    /**
     * The flag must be set before the popup opens, because onMenuItemClick reads it to decide
     * which request to send.
     */
    @OnClick(R.id.tv_change_category)
    public void onChangeCategoryClicked() {
        flagItemPopup = false;
        showPopup(btnChangeCategory, false);
    }

    @OnClick(R.id.btn_change_area)
    public void onChangeAreaClicked() {
        flagItemPopup = true;
        showPopup(btnChangeArea, true);
    }

    /**
     * Each menu item stores its key in titleCondensed. For areas the key is the item's position in
     * area_array, which must line up with area_value_array. For example, the third area stores "2"
     * and is sent as area_value_array[2]. For categories the key is the category id, and entries
     * with id -1 are skipped.
     */
    public void showPopup(View v, boolean isWard) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuItem mi;
        if (isWard) {
            int index = 0;
            for (String member : getResources().getStringArray(R.array.area_array)) {
                mi = popup.getMenu().add(member);
                mi.setTitleCondensed(String.valueOf(index));
                index++;
            }
        } else {
            for (Category member : MyApplication.ALL_CATEGORY) {
                if (member.getId() == -1) {
                    continue;
                }
                mi = popup.getMenu().add(member.getName());
                mi.setTitleCondensed(String.valueOf(member.getId()));
            }
        }

        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Asks for confirmation through CustomDialog, then sends the change request. On a 201 response
     * it shows a toast and calls onSucess to reload. The category branch writes the new category
     * into `issue` before the dialog appears, so cancelling leaves the local copy changed until
     * the next reload.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        if (flagItemPopup) {
            new CustomDialog(this,
                    "Thông báo",
                    "Phản ánh sẽ được chuyển lại cho đơn vị " + menuItem.getTitle(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showProgress("Đang xử lý...");
                            // The manager text changes before the request completes. A failed
                            // request leaves the new unit name showing until the issue is
                            // reloaded.
                            tvManager.setText(menuItem.getTitle());
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("user", String.valueOf(user.getId()));
                            queryMap.put("ward", getResources().getStringArray(R.array.area_value_array)
                                    [Integer.valueOf(menuItem.getTitleCondensed().toString())]);
                            ApiHelper.getIssueService().sendChangeArea(issue.getId(), queryMap)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            hideProgress();
                                            if (response.code() == 201) {
                                                ToastUtils.showLong("Đã thay đổi đơn vị sang " + menuItem.getTitle());
                                                GlobalVariable.needRefresh = true;
                                                onSucess();
                                            } else {
                                                ToastUtils.showLong("Lỗi! vui lòng thử lại sau! ");
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            hideProgress();
                                            ToastUtils.showLong("Lỗi! vui lòng thử lại sau!");
                                        }
                                    });
                        }
                    });
        } else {
            issue.setCategory(String.valueOf(menuItem.getTitleCondensed()));
            new CustomDialog(this,
                    "Thông báo",
                    "Phản ánh sẽ được phân công lại cho chuyên viên khác đảm nhận lĩnh vực " + menuItem.getTitle(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showProgress("Đang xử lý...");
                            tvCategory.setText(menuItem.getTitle());
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("user", String.valueOf(user.getId()));
                            queryMap.put("category", issue.getCategory());
                            ApiHelper.getIssueService().changeCategory(issue.getId(), queryMap)
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                            hideProgress();
                                            if (response.code() == 201) {
                                                GlobalVariable.needRefresh = true;
                                                Toast.makeText(IssueDetailActivity.this,
                                                        "Đã thay đổi lĩnh vực phản ánh sang lĩnh vực " + menuItem.getTitle(),
                                                        Toast.LENGTH_SHORT).show();
                                                onSucess();
                                            } else {
                                                Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!" + menuItem.getTitle(),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                            hideProgress();
                                            Toast.makeText(IssueDetailActivity.this, "Lỗi! vui lòng thử lại sau!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
        }
        return false;
    }

    /**
     * Updates one side of the comparison slider with the URL of the tapped thumbnail. The isBefore
     * flag from the adapter decides which setter is called, as written here.
     */
    @Override
    public void onSelectedThumb(boolean isBefore, String url) {
        if (!isBefore) {
            beforeAfterSlider.setBeforeImage(url);

        } else {
            beforeAfterSlider.setAfterImage(url);

        }
    }

    /**
     * Rebuilds imageUrls as all before URLs followed by all after URLs, then opens the viewer.
     * FLAG carries the before-photo count, which is the index of the first after URL: with 2
     * before and 1 after, the list has 3 URLs and FLAG is 2. No POSITION extra is sent here.
     */
    @OnClick(R.id.before_after_view)
    public void onBeforeAfterClicked() {
        imageUrls.clear();
        Intent intent = new Intent(this, PhotoViewerActivity.class);
        for (String uri : issue.getPhotos().getBefore_photo()) {
            imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_before),
                    issue.getId(), uri));
        }

        for (String uri : issue.getPhotos().getArrAfterphoto()) {
            imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_after),
                    issue.getId(), uri));
        }

        intent.putExtra("FLAG", issue.getPhotos().getBefore_photo().size());
        intent.putStringArrayListExtra("image_urls", imageUrls);
        startActivity(intent);
    }

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    public static final int REQUEST_CAMERA = 105;
    public static final int REQUEST_GALLERY = 106;
    /**
     * Slot being filled by the pending camera or gallery request. It is set on each tap and read
     * when the result comes back, so it must not change in between.
     */
    private int index = 0;
    private File destination = null;
    private String imgPath = null;
    private final int PICK_IMAGE_CAMERA = 1, PICK_IMAGE_GALLERY = 2;


    /**
     * Overloads the decline handler's name; ButterKnife tells them apart by the View parameter.
     * Records the tapped slot and opens the source chooser.
     */
    @OnClick({R.id.selector1, R.id.selector2, R.id.selector3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selector1:
                index = 0;
                containImages[0] = true;
                break;
            case R.id.selector2:
                index = 1;
                containImages[1] = true;
                break;
            case R.id.selector3:
                index = 2;
                containImages[2] = true;
                break;
        }
        selectImage();
    }

    private void selectImage() {
        // empty VM policy so Uri.fromFile can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Images taken by the camera are stored under QLDTTD on external storage. The folder is
        // created here if storage is already granted, or else once it is.
        File myDir = new File(Environment.getExternalStorageDirectory() + "/QLDTTD");
        if (!myDir.exists())
            myDir.mkdir();

        // A millisecond timestamp gives each capture its own file name, so earlier photos are not
        // overwritten.
        file = new File(Environment.getExternalStorageDirectory() + "/QLDTTD", System.currentTimeMillis() + ".jpg");


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Chọn cách upload hình đã xử lý hoặc biên bản xử lý");
        dialogBuilder.setPositiveButton("Thư viện ảnh", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the gallery picker only when storage permission is granted; a denial
                // closes the chooser with no message.
                PermissionsManager.get().requestStoragePermission().subscribe(new Action1<PermissionsResult>() {
                    @Override
                    public void call(PermissionsResult permissionsResult) {
                        if (permissionsResult.isGranted()) {
                            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(gallery, REQUEST_GALLERY);
                        }
                    }
                });
            }
        });
        dialogBuilder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A camera capture needs camera, read-storage and write-storage permissions
                // together. If any is denied, nothing happens.
                Dexter.withActivity(IssueDetailActivity.this)
                        .withPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // The folder can be made only once storage is granted.
                                    file.getParentFile().mkdir();
                                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // With EXTRA_OUTPUT set, the camera writes the full-size image
                                    // to `file`, so onActivityResult reads that path rather than
                                    // the returned intent.
                                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                    startActivityForResult(takeIntent, REQUEST_CAMERA);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                            }
                        })
                        .check();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Both branches record the slot in imgResolveds once, scale the picked image with
     * BitmapHelper, and show it in that slot. The camera branch reads from `file`; the gallery
     * branch reads the content URI in `data`. A null bitmap still leaves the slot listed in
     * imgResolveds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (!imgResolveds.contains(index)){
                imgResolveds.add(index);
            }

            Bitmap bitmap = BitmapHelper.scaleImageUri(IssueDetailActivity.this, Uri.fromFile(file));

            if (bitmap != null){
                imgNeedChoose.get(index).setImageBitmap(bitmap);
            }

        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY) {
            if (!imgResolveds.contains(index)){
                imgResolveds.add(index);
            }

            Bitmap bitmap = BitmapHelper.scaleImageUri(IssueDetailActivity.this, data.getData());

            if (bitmap != null){
                imgNeedChoose.get(index).setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Checks run in this order: report text must be non-empty, then at least one slot must hold a
     * picture, and only then is the report sent.
     */
    @OnClick(R.id.btn_send_report)
    public void onSendClicked() {
        if (edtReport.getText().toString().isEmpty()){
            showToast("Vui lòng nhập nội dung báo cáo tiến độ");
        }else if (imgResolveds.size() == 0) {
            showAlertDialog("Thông báo", getString(R.string.alert_warming));
        } else {
            acceptUpdate();
        }
    }


    /**
     * Runs sendUpdate on a new thread so that PNG compression of up to three bitmaps stays off the
     * main thread; the progress dialog stays up until a callback hides it.
     */
    public void acceptUpdate() {
        showProgress("Đang  gửi báo cáo tiến độ...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendUpdate();
            }
        });
        thread.start();
    }

    /**
     * Builds a multipart form with "user", "description", and one "photos[]" part per filled slot.
     * Every image part is named photo.png and compressed as PNG, a lossless format. Slots are sent
     * in the order they were first filled. A slot whose drawable is null is skipped. Only a 201
     * response counts as success; it flags a refresh and closes the screen.
     */
    public void sendUpdate() {


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user", String.valueOf(user.getId()));
        builder.addFormDataPart("description", edtReport.getText().toString());

        //add multi file
        for (int i : imgResolveds){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The cast assumes the slot's drawable is a BitmapDrawable, as setImageBitmap
            // produces.
            BitmapDrawable drawable = (BitmapDrawable) imgNeedChoose.get(i).getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                builder.addFormDataPart("photos[]", "photo.png", RequestBody.create(MediaType.parse("image/png"), stream.toByteArray()));
            }
        }

        MultipartBody multipartBody = builder.build();

        ApiHelper.getIssueService().updateProcess(issue.getId(), multipartBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                if (response.code() == 201){
                    ToastHelper.showAlertToast(IssueDetailActivity.this, "Đã báo cáo tiến độ", Toast.LENGTH_LONG);
                    GlobalVariable.needRefresh = true;
                    finish();
                }else{
                    ToastUtils.showShort("Lỗi, vui lòng thử lại sau");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                ToastUtils.showShort("Lỗi, vui lòng thử lại sau");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setUpFinishState() {
    }
}
