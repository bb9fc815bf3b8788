/* Stand-in for the intentmanip library (not served by the registries here): only what this app calls. */
package xyz.belvi.intentmanip.IntentUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import xyz.belvi.intentmanip.IntentUtils.Models.ResolveIntent;

public class MergeIntent {
    /**
     * One choice per intent, labelled by the app that handles it, or by its action when none
     * does.
     */
    public static List<ResolveIntent> mergeIntents(Context context, Intent... intents) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveIntent> merged = new ArrayList<>();
        for (Intent intent : intents) {
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            CharSequence label = info == null ? intent.getAction() : info.loadLabel(packageManager);
            merged.add(new ResolveIntent(label, intent));
        }
        return merged;
    }
}
