/*
 * Retrofit declaration of the issue server's endpoints, turned into a working client by ApiHelper.
 * Login, the password change and the token send form-encoded fields. The issue actions on
 * issues/{id} send their values as query parameters on a POST. New issues and progress updates go
 * as multipart bodies. Calls with no model type return the raw ResponseBody, so callers judge
 * success by status code alone.
 */
package tech.melsavio.quanlydothithuduc.Interface;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tech.melsavio.quanlydothithuduc.Model.Issue;
import tech.melsavio.quanlydothithuduc.Model.User;

/**
 * The issue server's REST calls. Reads, login and the password change answer 200; the writes
 * that create or change an issue, and the token, answer 201.
 */
public interface IssueService {
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("users/password")
    Call<ResponseBody> changePassword(@FieldMap Map<String, String> params);

    /**
     * MainActivity passes assigned as the string "false" or "true" to get its two lists.
     */
    @GET("issues")
    Call<ArrayList<Issue>> getIssueForExpert(@Query("user") String userId, @Query("assigned") String assigned);

    @GET("issues/{id}")
    Call<Issue> getIssueById(@Path("id") String id);

    @POST("issues")
    Call<ResponseBody> sendIssue(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("tokens")
    Call<ResponseBody> sendToken(@FieldMap Map<String, String> body);

    /**
     * The actions here put their fields in the url query although they are POSTs; CheckAgainDialog
     * sends user and description this way.
     */
    @POST("issues/{id}/accept")
    Call<ResponseBody> accetpDocument(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    @POST("issues/{id}/return")
    Call<ResponseBody> returnDocument(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    @POST("issues/{id}/command")
    Call<ResponseBody> sendCommand(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    @POST("issues/{id}/spam")
    Call<ResponseBody> sendSpam(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    @POST("issues/{id}/area")
    Call<ResponseBody> sendChangeArea(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    @POST("issues/{id}/category")
    Call<ResponseBody> changeCategory(@Path("id") String id, @QueryMap Map<String, String> queryMap);

    /**
     * Unlike the other issue actions, the progress update sends a multipart body instead of query
     * parameters.
     */
    @POST("issues/{id}/update")
    Call<ResponseBody> updateProcess(@Path("id") String id, @Body MultipartBody body);
}
