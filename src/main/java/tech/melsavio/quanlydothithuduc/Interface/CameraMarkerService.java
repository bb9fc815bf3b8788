/*
 * Retrofit interface for the camera list: one GET on "cameras", whose JSON array Gson turns into
 * CameraMarker objects.
 */
package tech.melsavio.quanlydothithuduc.Interface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

import tech.melsavio.quanlydothithuduc.Model.CameraMarker;

public interface CameraMarkerService {
    @GET("cameras")
    Call<ArrayList<CameraMarker>> getAllMarker();
}
