/* Stand-in for MPAndroidChart v3 (not served by the registries here): only what this app calls. */
package com.github.mikephil.charting.components;

/**
 * A chart part that can be switched off; YAxis, XAxis, Legend and Description share it.
 */
public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
