package carwash.sd.com.washifywash.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission helper of the photo screens.
 */
public class Utility {
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_STORAGE = 123;

    /**
     * True when the camera and storage may be used; otherwise asks for them and returns false.
     */
    public static boolean checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST_CAMERA_STORAGE);
                return false;
            }
        }
        return true;
    }
}
