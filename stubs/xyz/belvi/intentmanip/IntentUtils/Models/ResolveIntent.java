/* Stand-in for the intentmanip library (not served by the registries here): only what this app calls. */
package xyz.belvi.intentmanip.IntentUtils.Models;

import android.content.Intent;

/**
 * One choice of the chooser: its label and the intent it launches.
 */
public class ResolveIntent {
    private final CharSequence label;
    private final Intent intent;

    public ResolveIntent(CharSequence label, Intent intent) {
        this.label = label;
        this.intent = intent;
    }

    public CharSequence getLabel() {
        return label;
    }

    public Intent getIntent() {
        return intent;
    }
}
