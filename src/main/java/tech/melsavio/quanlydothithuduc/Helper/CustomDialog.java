/*
 * Wraps AlertDialog.Builder, so one constructor call builds and shows a two-button confirm dialog;
 * the object holds no state afterwards.
 */
package tech.melsavio.quanlydothithuduc.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog, shown as it is constructed: confirm runs onConfirm, cancel closes it.
 */
public class CustomDialog {
    public CustomDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Đồng ý", onConfirm)
                .setNegativeButton("Huỷ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog; onConfirm is not called.
                        dialogInterface.cancel();
                    }
                })
                .show();
    }
}
