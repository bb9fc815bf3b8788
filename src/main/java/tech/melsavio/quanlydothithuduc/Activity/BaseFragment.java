/*
 * Fragment-side progress dialog: showProgress builds a new non-cancelable dialog on the host
 * activity and keeps it in pDialog, and hideProgress dismisses that dialog only while it is
 * showing.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Fragment with the progress helpers of BaseActivity.
 */
public class BaseFragment extends Fragment {
    public ProgressDialog pDialog;

    public void showProgress(String message) {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
