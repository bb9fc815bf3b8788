/* Stand-in for Firebase, a push and sign-in service that is not rebuilt here: keeps the context that FirebaseInstanceId uses. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
