/*
 * Builds one Retrofit instance on first use, with the app's shared Gson as converter, and creates
 * service clients from it.
 */
package tech.melsavio.quanlydothithuduc.Helper;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import tech.melsavio.quanlydothithuduc.Application.MyApplication;
import tech.melsavio.quanlydothithuduc.Interface.CameraMarkerService;
import tech.melsavio.quanlydothithuduc.Interface.IssueService;
import tech.melsavio.quanlydothithuduc.R;

/**
 * Retrofit services over the base url setting (string api_base_url).
 */
public class ApiHelper {
    private static Retrofit retrofit;

    private static Retrofit getRetrofit() {
        // Creating the instance needs MyApplication.onCreate to have run first, because the
        // context comes from its static instance.
        if (retrofit == null) {
            Context context = MyApplication.getInstance();
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create(MyApplication.gson))
                    .build();
        }
        return retrofit;
    }

    public static IssueService getIssueService() {
        // A new client is made on every call; callers do not share one.
        return getRetrofit().create(IssueService.class);
    }

    public static CameraMarkerService getCameraMarkerService() {
        return getRetrofit().create(CameraMarkerService.class);
    }
}
