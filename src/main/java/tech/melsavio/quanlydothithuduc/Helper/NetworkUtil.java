/*
 * Maps the active network to one of three int codes, for callers that need to know whether the
 * device is online and over what kind of network.
 */
package tech.melsavio.quanlydothithuduc.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * 0 when there is no connection, else 1 for wifi and 2 for any other network.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as no connection.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        // Only wifi is singled out; ethernet or any other type also reports TYPE_MOBILE.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
