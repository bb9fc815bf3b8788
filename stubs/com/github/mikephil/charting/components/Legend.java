/* Stand-in for MPAndroidChart v3 (not served by the registries here): only what this app calls. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /** Each bar's label is drawn under it, so there is nothing to wrap. */
    public void setWordWrapEnabled(boolean enabled) {
    }
}
