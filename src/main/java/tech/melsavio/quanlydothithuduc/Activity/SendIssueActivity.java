/*
 * Screen for submitting an issue report. It shows the photo held in CameraMapActivity.bm, the
 * address and coordinates from the starting intent, and two spinners for ward and category.
 * Spinner selections update wardId and categoryId through onItemSelected. The send button checks
 * both values, fetches the Firebase instance-id token, and passes it to sendIssue, which posts a
 * multipart form and reports the server's answer in toasts. On creation the token is also fetched
 * once and posted separately through sendUuid. The form is built from the field values at the
 * moment sendIssue runs, not at the moment of the tap.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Helper.ApiHelper;
import tech.melsavio.quanlydothithuduc.Model.Category;
import tech.melsavio.quanlydothithuduc.R;

public class SendIssueActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.sp_ward)
    Spinner spWard;

    @BindView(R.id.sp_category)
    Spinner spCategory;

    @BindView(R.id.edt_location)
    EditText edtLocation;

    @BindView(R.id.btn_send_issue)
    Button btnSendIssue;

    @BindView(R.id.imgIssue)
    ImageView imgIssue;

    @BindView(R.id.layout_issue_content)
    ScrollView layoutIssueContent;
    /**
     * Ward ids from a resource array. onItemSelected uses the spinner position, which indexes
     * wardName, as an index into this list, so both arrays must have the same order and length.
     */
    private List<String> wards;
    private List<String> wardName;
    /**
     * -1 means no category has been chosen, and onViewClicked refuses to send while categoryId
     * holds it.
     */
    private int categoryId = -1;
    /**
     * onViewClicked treats 1 as "no ward chosen". A ward whose entry in wards parses to 1 is
     * refused in the same way as no selection.
     */
    private int wardId = 1;
    /**
     * Coordinates from the LATLONG extra. sendIssue serialises them through latlngToJson, which
     * reads both fields, so the extra must be present.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_issue);
        ButterKnife.bind(this);

        latLng = getIntent().getParcelableExtra("LATLONG");
        edtLocation.setText(getIntent().getStringExtra("LOCATION"));
        // Reads a static bitmap from CameraMapActivity. Whatever it holds when this line runs is
        // what sendIssue later compresses from the ImageView.
        imgIssue.setImageBitmap(CameraMapActivity.bm);
        addView();

        // The token arrives asynchronously. It is registered through sendUuid only on success; on
        // failure nothing happens.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();
                        sendUuid(token);
                    }
                });
    }

    private void addView() {
        wards = Arrays.asList(getResources().getStringArray(R.array.ward_id_array));
        wardName = Arrays.asList(getResources().getStringArray(R.array.category_array_ward));

        // ArrayAdapter shows each Category through its toString. onItemSelected reads the selected
        // Category object back to get its id.
        ArrayAdapter<Category> spCategoryAdapter = new ArrayAdapter<Category>(this,
                android.R.layout.simple_list_item_1, MyApplication.ALL_CATEGORY);
        spCategory.setAdapter(spCategoryAdapter);

        ArrayAdapter<String> spWardAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, wardName);
        spWard.setAdapter(spWardAdapter);

        // Both spinners share this activity as their listener, and onItemSelected tells them apart
        // by view id. A Spinner also reports its initial selection after layout, so the first
        // entries can set wardId and categoryId without any user action.
        spWard.setOnItemSelectedListener(this);

        spCategory.setOnItemSelectedListener(this);
    }

    private void sendIssue(String uuid) {
        // This toast only says that sending has started. The outcome is shown later from the
        // callback.
        final Toast toast = Toast.makeText(this, getString(R.string.sending_issue), Toast.LENGTH_SHORT);
        toast.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Every field is a plain text part. The ids are sent as decimal strings, and the
        // description is always empty.
        builder.addFormDataPart("user_id", uuid);
        builder.addFormDataPart("category", String.valueOf(categoryId));
        builder.addFormDataPart("address", edtLocation.getText().toString().trim());
        builder.addFormDataPart("ward", String.valueOf(wardId));
        builder.addFormDataPart("description", "");
        builder.addFormDataPart("os", "ANDROID");
        // Example: latitude 1.5 and longitude 2.25 give {"location":{"lat":1.5,"lng":2.25}}.
        builder.addFormDataPart("location", latlngToJson(latLng));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException. With no
        // drawable the stream stays empty, and the photo part is still added with zero bytes.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)imgIssue.getDrawable();
        if(bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // PNG is lossless, so the quality argument 80 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        }

        builder.addFormDataPart("photos[]", "photo.png", RequestBody.create(MediaType.parse("image/png"), stream.toByteArray()));

        MultipartBody requestBody = builder.build();

        // enqueue runs the request in the background and delivers onResponse or onFailure on the
        // main thread, which is why the toasts inside can be shown directly.
        Call<ResponseBody> call = ApiHelper.getIssueService().sendIssue(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int code = response.code();
                try {
                    // Only status 201 counts as success. Any other status, including 200, ends in
                    // the error toast.
                    if(code == 201) {
                        String responseData = response.body().string();
                        // A substring check decides whether to parse. If the body contains "id"
                        // but is not valid JSON or has no id key, the JSONException is only
                        // printed and no toast appears.
                        if(responseData.contains("id")) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                Toast.makeText(SendIssueActivity.this, "Phản ảnh số " + jsonObject.getString("id") + " đã được tạo.", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(SendIssueActivity.this, getString(R.string.sent_issue_error), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A 2xx body other than 201 is closed unread so that its connection can be
                        // released. For error statuses Retrofit's body() is null, so there is
                        // nothing to close.
                        if (response.body() != null) {
                            response.body().close();
                        }
                        Toast.makeText(SendIssueActivity.this, getString(R.string.sent_issue_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SendIssueActivity.this, getString(R.string.sent_issue_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null message into the text "null".
                Log.i("error", String.valueOf(t.getMessage()));
                Toast.makeText(SendIssueActivity.this, getString(R.string.sent_issue_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_send_issue)
    public void onViewClicked() {
        // The ward is checked before the category, so with neither chosen only the ward prompt
        // appears.
        if(wardId==1){
            Toast.makeText(SendIssueActivity.this, getString(R.string.please_choose_ward), Toast.LENGTH_SHORT).show();
        }else {
            if (categoryId == -1) {
                Toast.makeText(SendIssueActivity.this, getString(R.string.please_choose_category), Toast.LENGTH_SHORT).show();
            } else {
                // The token is fetched again on each valid tap. If the fetch fails, nothing is
                // sent and no message is shown.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                String uuid = instanceIdResult.getToken();
                                sendIssue(uuid);
                            }
                        });
            }
        }
    }

    /**
     * Builds a nested object, with lat and lng placed under a location key. JSONObject.put throws
     * for NaN or infinite values, and in that case the empty string is returned instead.
     */
    private String latlngToJson(LatLng obj) {
        String result = "";
        try {
            JSONObject latlng = new JSONObject();
            latlng.put("lat", obj.latitude);
            latlng.put("lng", obj.longitude);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("location", latlng);

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The category branch reads the selected object itself. The ward branch maps the position
        // through wards.
        switch (parent.getId()) {
            case R.id.sp_category:
                Category category = (Category) parent.getSelectedItem();
                categoryId = category.getId();
                break;
            case R.id.sp_ward:
                // parseInt throws NumberFormatException if the ward_id_array entry is not a plain
                // integer.
                wardId = Integer.parseInt(wards.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * Clearing a selection leaves the last wardId and categoryId unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The result is not checked: success and failure are both ignored, and a body is closed
     * unread.
     */
    private void sendUuid(String uuId) {
        // The token travels as a one-entry map under the key uuid.
        Map<String, String> body = new HashMap<>();
        body.put("uuid", uuId);

        Call<ResponseBody> call = ApiHelper.getIssueService().sendToken(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Ends the activity without sending, and nothing chosen here is kept.
     */
    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        finish();
    }
}
