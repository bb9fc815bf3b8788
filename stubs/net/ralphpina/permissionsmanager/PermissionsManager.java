/* Stand-in for net.ralphpina.permissionsmanager (not served by the registries here): only what this app calls. */
package net.ralphpina.permissionsmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

/**
 * Reports whether the app holds a permission, as an rx Observable.
 */
public class PermissionsManager {
    private static PermissionsManager instance;
    private final Context context;

    private PermissionsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new PermissionsManager(context);
    }

    public static PermissionsManager get() {
        return instance;
    }

    public Observable<PermissionsResult> requestStoragePermission() {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        return Observable.just(new PermissionsResult(granted));
    }
}
