/* Stand-in for the Google Maps client, which needs Google Play services on a device (a host not here): only what this app calls. */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A plain map: a line telling where the camera looks, and one tappable entry per marker.
 */
public class GoogleMap {
    private final LinearLayout container;
    private final TextView cameraView;
    private OnMarkerClickListener onMarkerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    GoogleMap(LinearLayout container) {
        this.container = container;
        cameraView = new TextView(container.getContext());
        container.addView(cameraView);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        cameraView.setText(update.target.latitude + ", " + update.target.longitude + " (zoom " + update.zoom + ")");
    }

    public Marker addMarker(MarkerOptions options) {
        Button entry = new Button(container.getContext());
        entry.setText(options.getTitle() != null ? options.getTitle()
                : options.getPosition().latitude + ", " + options.getPosition().longitude);
        if (options.getIcon() != null) {
            entry.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().getResourceId(), 0, 0, 0);
        }
        final Marker marker = new Marker(options, entry);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener consumes the tap, this stub moves the camera to the marker at
                // zoom 16 and opens nothing, whereas Google Maps centres on the marker and shows
                // its info window.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16f));
                }
            }
        });
        container.addView(entry);
        return marker;
    }
}
