/*
 * Base activity that supplies shared screen helpers: a blocking progress dialog, long toasts, a
 * two-button alert whose positive button calls an overridable hook, and hiding the keyboard when a
 * tap lands outside a focused text field. While the activity is resumed, it listens for
 * connectivity broadcasts. It shows a snackbar when the network drops, and another when the
 * network returns after a drop. The receiver is registered in onResume and unregistered in
 * onPause, so the two calls stay paired.
 */
package tech.melsavio.quanlydothithuduc.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import tech.melsavio.quanlydothithuduc.Helper.NetworkUtil;

public class BaseActivity extends AppCompatActivity {

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch, so the check below runs only when an EditText held focus
        // as the touch arrived; w is re-read because dispatch may move focus.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the view's parent frame: raw minus the view's
            // screen origin gives a point inside the view, and adding getLeft/getTop shifts it
            // into the frame the bounds test uses. Example: screen x 100, left 20, raw x 150 gives
            // 150 + 20 - 100 = 70, which is inside when 70 is below getRight().
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        // The result from super is returned unchanged, so hiding the keyboard never consumes the
        // touch.
        return ret;
    }

    /**
     * Each showProgress call replaces this reference, so hideProgress dismisses only the latest
     * dialog.
     */
    public ProgressDialog pDialog;

    public void showProgress(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(message);
        // Not cancelable, so the back button cannot close it; only hideProgress does.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideProgress() {
        // The null check covers hideProgress being called before any showProgress.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Set on a disconnect, so the restored message appears only after a drop and not for every
     * connected broadcast.
     */
    private boolean lostNetwork = false;

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // onPause unregisters this receiver, and unregistering one that is not registered throws,
        // so these calls must stay in matching lifecycle methods.
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only TYPE_NOT_CONNECTED counts as a loss; any other status is treated as connected.
            int status = NetworkUtil.getConnectivityStatusString(context);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (status == NetworkUtil.TYPE_NOT_CONNECTED) {
                    lostNetwork = true;
                    // The snackbar attaches to android.R.id.content, the root of the activity's
                    // content.
                    Snackbar.make(findViewById(android.R.id.content),
                            "Không có kết nối mạng", Snackbar.LENGTH_LONG).show();

                } else if (lostNetwork) {
                    Snackbar.make(findViewById(android.R.id.content),
                            "Đã có kết nối mạng", Snackbar.LENGTH_LONG).show();
                    lostNetwork = false;
                }
            }
        }
    };

    /**
     * Only the positive button reaches onAcceptClick; the negative button or the back key just
     * closes the dialog.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Đồng ý",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is cancelled first, then the hook runs.
                        dialog.cancel();
                        onAcceptClick();
                    }
                });

        builder.setNegativeButton("Huỷ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Does nothing here; a subclass can override it to react to the positive button of
     * showAlertDialog.
     */
    public void onAcceptClick() {

    }
}
