/* Stand-in for MPAndroidChart v3 (not served by the registries here): only what this app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    /** The plain chart's bars always rise from zero. */
    public void setAxisMinimum(float min) {
    }
}
