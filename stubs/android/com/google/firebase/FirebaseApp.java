/*
 * Stand-in for Firebase (Google's service can't be reached here): gives the Firebase stand-ins
 * the running application's context, as the real SDK's start-up does.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
