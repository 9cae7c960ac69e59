/* Stand-in for the RxPermissions library (not served here): the screens only construct it. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

public class RxPermissions {
    public RxPermissions(Activity activity) {
    }
}
