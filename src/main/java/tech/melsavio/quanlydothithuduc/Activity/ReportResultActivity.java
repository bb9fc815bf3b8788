/*
 * Shows one reported issue, fetched by id, and lets the user send a progress report with up to
 * three photos. onCreate binds the views and then calls setUpViews, which reads the "issue" extra
 * and starts an asynchronous fetch in populateIssueInfo. That request's callback fills the text
 * views, a WebView history list and the photo slider, and it requests the map, which onMapReady
 * then fills. Tapping one of three selector images stores its slot in index and opens a
 * camera-or-gallery chooser, and onActivityResult puts the chosen image into that slot. Sending
 * builds a multipart request from the filled slots on a background thread, so the fetched issue
 * must be present before the map, direction, spam or send actions run.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.marvinlabs.intents.MediaIntents;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

import tech.melsavio.quanlydothithuduc.Adapter.MainSliderAdapter;
import tech.melsavio.quanlydothithuduc.Fragment.CheckAgainDialog;
import tech.melsavio.quanlydothithuduc.Fragment.SendDeclineListener;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Helper.BitmapHelper;
import tech.melsavio.quanlydothithuduc.Helper.GlobalVariable;
import tech.melsavio.quanlydothithuduc.Helper.ToastHelper;
import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.Model.User;
import tech.melsavio.quanlydothithuduc.Presenter.IssueDetailPresenter;
import tech.melsavio.quanlydothithuduc.R;

import xyz.belvi.intentmanip.IntentUtils.IntentCallBack.ResolvedIntentListener;
import xyz.belvi.intentmanip.IntentUtils.MergeIntent;
import xyz.belvi.intentmanip.IntentUtils.Models.ResolveIntent;
import xyz.belvi.intentmanip.LaunchIntent;

/**
 * Acts as the map-ready, slide-click and SendDeclineListener callback target, and overrides
 * onAcceptClick from BaseActivity so it leads into the same send path.
 */
public class ReportResultActivity extends BaseActivity implements OnMapReadyCallback, OnSlideClickListener, SendDeclineListener {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_issue_id)
    TextView tvIssueId;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.image_slider)
    Slider imageSlider;
    @BindView(R.id.btn_solving)
    TextView btnSolving;
    @BindView(R.id.layout_chuyen_vien)
    LinearLayout layoutChuyenVien;
    @BindView(R.id.edt_report)
    AutoCompleteTextView edtReport;
    @BindView(R.id.btn_send_report)
    Button btnSendReport;
    @BindView(R.id.btn_send_spam_report)
    Button btnSendSpamReport;
    @BindView(R.id.ln_overdue)
    LinearLayout lnOverdue;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.selector1)
    ImageView selector1;
    @BindView(R.id.selector2)
    ImageView selector2;
    @BindView(R.id.selector3)
    ImageView selector3;
    @BindView(R.id.formCommand)
    LinearLayout formCommand;
    @BindView(R.id.txtCommand)
    TextView txtCommand;
    @BindView(R.id.txtTittleCommand)
    TextView txtTittleCommand;
    @BindView(R.id.formCommandAgain)
    LinearLayout formCommandAgain;
    @BindView(R.id.txtCommandAgain)
    TextView txtCommandAgain;
    /**
     * Request codes that tell camera results apart from gallery results in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 105;
    public static final int REQUEST_GALLERY = 106;

    private IssueDetailPresenter issueDetailPresenter;
    private Issue issue;
    /**
     * wardIds and wardNames are parallel resource arrays. The position of the issue's ward id in
     * wardIds picks the displayed name, so a ward found at position 2 shows wardNames[2].
     */
    private List<String> wardIds;
    private String[] wardNames;
    /**
     * Indexed by a history entry's state to colour its label in the WebView list.
     */
    private String[] stateColorIds;
    private String issueID;
    private User user;
    /**
     * Offered as dropdown suggestions in the report text field.
     */
    private static final String[] SUGGESTION_SENTENCE = new String[]{
            "Phản ánh đã được giải quyết xong...\nTrân trọng kính báo",
            "Phản ánh không thuộc lĩnh vực ... đang chịu trách nhiệm, đề nghị chuyển sang lĩnh vực khác.\nTrân trọng kính báo",
            "Phản ánh vượt quá thẩm quyền của...\nTrân trọng kính báo",
            "Phản ánh đã được xử lý triệt để theo chỉ đạo, \nTrân trọng kính báo ",
            "Phản ánh không hợp lệ vì.... \nTrân trọng kính báo!",
    };
    /**
     * One flag per selector slot, set to true when that slot is tapped.
     */
    private boolean containImages[] = {false, false, false};
    /**
     * Slot (0 to 2) of the selector tapped last; onActivityResult uses it to choose the ImageView
     * that receives the picked image.
     */
    private int index = 0;
    private MainSliderAdapter adapter;
    private ArrayList<String> imageUrls;
    private File file;
    /**
     * imgResolveds holds the slot numbers that have received an image, each once, in the order
     * first filled; sendUpdate iterates it. imgNeedChoose holds the three selector views in slot
     * order, so a slot number maps directly to its view.
     */
    private ArrayList<Integer> imgResolveds;
    private ArrayList<ImageView> imgNeedChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_result);
        ButterKnife.bind(this);
        initVariables();
        setUpViews();
    }

    /**
     * The slider adapter wraps imageUrls while it is still empty; popuplateImagesSlider refills
     * that same list once the issue arrives.
     */
    private void initVariables() {
        issueDetailPresenter = new IssueDetailPresenter(getApplicationContext());
        wardIds = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        wardNames = getResources().getStringArray(R.array.ward_name_array);
        imageUrls = new ArrayList<>();
        adapter = new MainSliderAdapter(imageUrls);
        imageSlider.setAdapter(adapter);
        imageSlider.setOnSlideClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void populateIssueInfo(String issueId) {
        // Retrofit runs these callbacks on the main thread. Only HTTP 200 fills the views; any
        // other status shows the not-found toast, and transport errors show the connection toast.
        ApiHelper.getIssueService().getIssueById(issueId)
                .enqueue(new Callback<Issue>() {
                    @Override
                    public void onResponse(Call<Issue> call, Response<Issue> response) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            issue = response.body();
                            // Builds a nested HTML list with one item per log document. Each item
                            // takes its colour from stateColorIds by state and its label from
                            // GlobalVariable.activityState by activity, and free-text fields go
                            // through htmlText so markup characters are escaped.
                            String content = "<ul style='padding-left: 10px;'>\n";
                            for (int i = 0; i < issue.getLog_documents().size(); i++) {
                                content +=
                                        "<li>" + htmlText(issue.getLog_documents().get(i).getCreated_at())
                                                + " -- <strong style='color:"
                                                + stateColorIds[issue.getLog_documents().get(i).getState()] + ";'>"
                                                + GlobalVariable.activityState.get(issue.getLog_documents().get(i).getActivity())
                                                + "</strong><ul>\n<li>"
                                                + htmlText(issue.getLog_documents().get(i).getUser())
                                                + "</li>\n<li>Nội dung: " + htmlText(issue.getLog_documents().get(i).getDescription())
                                                + "</li>\n</ul>\n</li>\n";

                            }
                            content += "</ul>";
                            // A null base URL with explicit "utf-8" encoding renders the generated
                            // HTML string directly.
                            webView.loadDataWithBaseURL(null, content, "text/html",
                                    "utf-8", null);
                            tvAddress.setText(issue.getAddress());
                            tvTime.setText(issue.getCreated_at());
                            tvCategory.setText(issue.getCategory_name());
                            tvDescription.setText(issue.getDescription());
                            // The deadline string is parsed as a number of days. Zero or more
                            // shows the days remaining, a negative value shows its absolute value
                            // as days late in red (for example "-3" shows 3 late), and null shows
                            // the completed text.
                            if (issue.getDeadline() != null) {
                                if (Integer.valueOf(issue.getDeadline()) >= 0) {
                                    tvOverdue.setText("Còn " + issue.getDeadline() + " ngày");
                                } else {
                                    tvOverdue.setText("Trễ " + Math.abs(Integer.valueOf(issue.getDeadline())) + " ngày");
                                    tvOverdue.setTextColor(Color.RED);
                                }
                            } else {
                                tvOverdue.setText("Hoàn tất");
                            }
                            // State 0 sets the approved label and hides the spam button, 1 sets
                            // the waiting label, 2 to 4 share the in-progress label, and every
                            // other value gets the last label.
                            if (issue.getState() == 0) {
                                btnSolving.setText("Đã được duyệt");
                                btnSendSpamReport.setVisibility(View.GONE);
                            } else if (issue.getState() == 1) {
                                btnSolving.setText("Chờ duyệt");
                            } else if (issue.getState() == 2 || issue.getState() == 3 || issue.getState() == 4) {
                                btnSolving.setText("Đang xử lý");
                            } else {
                                btnSolving.setText("Phản ánh ảo");
                            }
                            // The ward name is found by looking up the issue's ward id in wardIds
                            // and using that position in wardNames.
                            tvIssueId.setText("#" + issue.getId() + ", Phường " + wardNames[wardIds.indexOf(issue.getWard())]);
                            btnSendReport.setVisibility(View.VISIBLE);
                            poplateIssueImages();
                            // For states 1 and 5 the section holding the report input is hidden.
                            if (issue.getState() == 1
                                    || issue.getState() == 5) {
                                layoutChuyenVien.setVisibility(View.GONE);
                            }

                            // The map is requested only after issue is assigned, because
                            // onMapReady reads issue.getLocation().
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.map);
                            mapFragment.getMapAsync(ReportResultActivity.this);
                        } else {
                            Toast.makeText(ReportResultActivity.this, getString(R.string.no_issue_found_err), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Issue> call, Throwable t) {
                        Toast.makeText(ReportResultActivity.this, getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * String.valueOf turns null into the text "null" before htmlEncode escapes characters such as
     * <, > and &.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Delegates straight to startCamera; the permissions are requested later, after the user picks
     * camera or gallery.
     */
    private void checkCameraPermission() {
        startCamera();
    }

    private void startCamera() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The target file is named after the current time in milliseconds, so each capture gets a
        // new file in the app's folder on external storage.
        File directory = new File(Environment
                .getExternalStorageDirectory()
                + "/QLDTTD");
        if (!directory.exists())
            directory.mkdir();
        file = new File(Environment
                .getExternalStorageDirectory()
                + "/QLDTTD", System.currentTimeMillis() + ".jpg");

        // The capture intent and the picker intent are merged into one bottom-sheet list, and the
        // listener below handles whichever entry is chosen.
        Intent takePictureIntent = MediaIntents.newTakePictureIntent(file);
        Intent intent = MediaIntents.newSelectPictureIntent();
        LaunchIntent.withButtomSheetAsList(this,
                MergeIntent.mergeIntents(this, takePictureIntent, intent),
                "Chọn cách upload hình đã xử lý hoặc biên bản xử lý",
                new ResolvedIntentListener<ResolveIntent>() {
                    @Override
                    public void onIntentSelected(final ResolveIntent selectedItem) {

                        // The chosen entry is classified by its action. Capture needs the camera
                        // permission plus both storage permissions, while any other choice needs
                        // only storage.
                        if (selectedItem.getIntent().getAction().equalsIgnoreCase(MediaStore.ACTION_IMAGE_CAPTURE)) {
                            Dexter.withActivity(ReportResultActivity.this)
                                    .withPermissions(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // The camera opens only when every requested permission is
                                    // granted; otherwise nothing is launched.
                                    if (report.areAllPermissionsGranted()) {
                                        // The folder can be made only once storage is granted.
                                        file.getParentFile().mkdir();
                                        // A fresh capture intent with EXTRA_OUTPUT makes the
                                        // camera write the photo to file, which is why
                                        // onActivityResult loads file rather than the returned
                                        // data.
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                                }
                            })
                                    .check();
                        } else {
                            PermissionsManager.get()
                                    .requestStoragePermission()
                                    .subscribe(new Action1<PermissionsResult>() {
                                        @Override
                                        public void call(PermissionsResult permissionsResult) {
                                            if (permissionsResult.isGranted()) {
                                                // The picker intent is launched as chosen, and its
                                                // result Uri arrives in data.getData().
                                                startActivityForResult(selectedItem.getIntent(), REQUEST_GALLERY);
                                            }
                                        }

                                    });
                        }

                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For either source, a successful result records the current slot once and loads the image
        // into that slot's view. For example, tapping selector2 sets index to 1, so a successful
        // pick adds 1 and fills selector2. Results that are not RESULT_OK leave the slot
        // unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (!imgResolveds.contains(index)) {
                imgResolveds.add(index);
            }
            Picasso.with(this).load(file).into(imgNeedChoose.get(index));
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_GALLERY) {
            if (!imgResolveds.contains(index)) {
                imgResolveds.add(index);
            }
            Picasso.with(this).load(data.getData()).into(imgNeedChoose.get(index));
        }
    }

    /**
     * Decodes the returned Uri through BitmapHelper.scaleImageUri and shows it center-cropped in
     * the given view.
     */
    private void getImageFromIntent(ImageView image, Intent data) {
        Bitmap bm = BitmapHelper.scaleImageUri(this, data.getData());
        image.setImageBitmap(bm);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        this.finish();
    }

    /**
     * The add order of imgNeedChoose must match the slot numbers that onViewClicked assigns to
     * index.
     */
    private void setUpViews() {
        imgResolveds = new ArrayList<>();
        imgNeedChoose = new ArrayList<>();
        imgNeedChoose.add(selector1);
        imgNeedChoose.add(selector2);
        imgNeedChoose.add(selector3);
        ArrayAdapter myadapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, SUGGESTION_SENTENCE);
        edtReport.setAdapter(myadapter);
        user = GlobalVariable.user_global;
        // An empty "issue" extra closes the screen without a fetch. stateColorIds is loaded after
        // the request is enqueued, but before its main-thread callback can run.
        if (!getIntent().getStringExtra("issue").isEmpty()) {
            issueID = getIntent().getStringExtra("issue");
            populateIssueViews(issueID);
        } else {
            this.finish();
        }
        stateColorIds = getResources().getStringArray(R.array.issue_color_state_array);
    }

    private void populateIssueViews(String issueId) {
        populateIssueInfo(issueId);
    }

    private void poplateIssueImages() {
        // The slider is filled only when the issue has at least one before photo; otherwise it
        // stays empty.
        if (issue.getPhotos().getBefore_photo().size() > 0) {
            popuplateImagesSlider();
        }
    }

    private void popuplateImagesSlider() {
        // imageUrls is the list the adapter was built with, so refilling it and setting the
        // adapter again refreshes the slider. Each URL is formatted from the issue id and one
        // photo name.
        imageUrls.clear();
        for (String photo_name : issue.getPhotos().getBefore_photo())
            imageUrls.add(String.format(Locale.getDefault(), getString(R.string.issue_url_before), issue.getId(), photo_name));
        imageSlider.setAdapter(adapter);
        imageSlider.setOnSlideClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Places a marker on the issue location and animates the camera there at zoom level 16;
        // the coordinates pass through floatValue before LatLng takes them as doubles.
        LatLng latLng = new LatLng(issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue());
        googleMap.addMarker(new MarkerOptions().position(latLng));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(issue.getLocation().getLat().floatValue(), issue.getLocation().getLng().floatValue()), 16));
    }

    @OnClick({R.id.selector1, R.id.selector2, R.id.selector3})
    public void onViewClicked(View view) {
        // Each selector sets its slot number and flag, and then the source chooser opens for that
        // slot.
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
            default:
                break;
        }
        checkCameraPermission();
    }

    @OnClick(R.id.btn_send_report)
    public void onViewClicked() {
        // The text check runs first and shows a toast; with no filled slot a dialog is shown
        // instead. Only when both checks pass does the report go out.
        if (edtReport.getText().toString().isEmpty()) {
            showToast("Vui lòng nhập nội dung báo cáo tiến độ");
            return;
        }

        if (imgResolveds.size() == 0) {
            showAlertDialog("Thông báo", getString(R.string.alert_warming));
            return;
        }
        acceptUpdate();

    }

    @OnClick(R.id.btn_send_spam_report)
    public void onSpamClicked() {
        // Any existing "dialog" fragment is removed in the same transaction that shows the new
        // one, so only one confirmation dialog is open at a time.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CheckAgainDialog f = new CheckAgainDialog();
        f.setNeedListenerComplete("2");
        f.setIssue(issue);
        f.show(ft, "dialog");
    }

    /**
     * Reaches acceptUpdate without the text and photo checks that the send button applies.
     */
    @Override
    public void onAcceptClick() {
        super.onAcceptClick();
        acceptUpdate();
    }

    @OnClick(R.id.btn_direction)
    public void onDirectionClicked() {
        // Builds a maps directions URL with the issue's latitude and longitude as destination and
        // opens it with ACTION_VIEW in whichever app handles it.
        String googleMap = "https://www.google.com/maps/dir/?api=1&destination=" + issue.getLocation().getLat() + "," + issue.getLocation().getLng();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMap));
        startActivity(intent);
    }

    public void acceptUpdate() {
        // The progress indicator is shown on the main thread, then sendUpdate runs on a new
        // thread. Its enqueue call still delivers the response on the main thread, where
        // hideProgress and finish run.
        showProgress("Đang  gửi báo cáo tiến độ...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendUpdate();
            }
        }).start();
    }

    public void sendUpdate() {
        // The form carries the user id and report text, then one "photos[]" part per filled slot,
        // in imgResolveds order.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("user", String.valueOf(user.getId()));
        multipartBuilder.addFormDataPart("description", edtReport.getText().toString());

        for (int index : imgResolveds) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imgNeedChoose.get(index).getDrawable();
            // A slot whose view has no drawable adds no part. Otherwise the bitmap is scaled by
            // BitmapHelper and encoded as PNG; the quality value is ignored for PNG, since that
            // format is lossless.
            if (bitmapDrawable != null) {
                BitmapHelper.scaleImage(bitmapDrawable.getBitmap()).compress(Bitmap.CompressFormat.PNG, 100, bos);
                multipartBuilder.addFormDataPart("photos[]", "photo.png", RequestBody.create(MediaType.parse("image/png"), bos.toByteArray()));
            }
        }

        MultipartBody requestBody = multipartBuilder.build();
        ApiHelper.getIssueService().updateProcess(issue.getId(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgress();
                // Only HTTP 201 counts as success: it shows a toast, flags other screens to
                // refresh through needRefresh, and closes this one. Any other status and any
                // transport failure show the same network error toast.
                if (response.code() == HttpURLConnection.HTTP_CREATED) {
                    ToastHelper.showAlertToast(ReportResultActivity.this, "Đã báo cáo tiến độ", Toast.LENGTH_LONG);
                    GlobalVariable.needRefresh = true;
                    finish();
                } else {
                    ToastUtils.showShort("Lỗi mạng");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                hideProgress();
                ToastUtils.showShort("Lỗi mạng");
            }
        });
    }

    @Override
    public void onSlideClick(int position) {

        // Passes the tapped position, the full list of slider URLs and its size to the photo
        // viewer.
        Intent mIntent = new Intent(ReportResultActivity.this, PhotoViewerActivity.class);
        mIntent.putExtra("POSITION", position);
        mIntent.putStringArrayListExtra("image_urls", imageUrls);
        mIntent.putExtra("FLAG", imageUrls.size());
        startActivity(mIntent);
    }

    @Override
    public void onSucess() {
        // After the decline dialog succeeds, the issue is fetched again so the views show its new
        // state, and needRefresh is raised for other screens.
        populateIssueInfo(issueID);
        GlobalVariable.needRefresh = true;
    }

    @Override
    public void onFail() {

    }
}
