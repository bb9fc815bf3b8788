/* Stand-in for the intentmanip library (not served by the registries here): only what this app calls. */
package xyz.belvi.intentmanip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import xyz.belvi.intentmanip.IntentUtils.IntentCallBack.ResolvedIntentListener;
import xyz.belvi.intentmanip.IntentUtils.Models.ResolveIntent;

public class LaunchIntent {
    /**
     * Lists the choices under the title; choosing one hands it to the listener.
     */
    public static void withButtomSheetAsList(Activity activity, final List<ResolveIntent> intents, String title,
                                             final ResolvedIntentListener<ResolveIntent> listener) {
        CharSequence[] labels = new CharSequence[intents.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = intents.get(i).getLabel();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onIntentSelected(intents.get(which));
                    }
                })
                .show();
    }
}
