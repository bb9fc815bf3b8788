/* Stand-in for blankj utilcode (its served builds need AndroidX, which clashes with the support library): only what this app calls. */
package com.blankj.utilcode.util;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
