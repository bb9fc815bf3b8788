/* Stand-in for the Google Maps client, which needs Google Play services on a device (a host not here): only what this app calls. */
package com.google.android.gms.maps.model;

import android.view.View;

/**
 * A marker on the map, shown by the given view; alpha changes show on it.
 */
public class Marker {
    private final MarkerOptions options;
    private final View view;

    public Marker(MarkerOptions options, View view) {
        this.options = options;
        this.view = view;
        view.setAlpha(options.getAlpha());
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }
}
