/*
 * Shows a toast in one call, and the caller picks the duration, for example Toast.LENGTH_SHORT.
 */
package tech.melsavio.quanlydothithuduc.Helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showAlertToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
