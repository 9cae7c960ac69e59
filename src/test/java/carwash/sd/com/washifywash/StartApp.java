package carwash.sd.com.washifywash;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.S3;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn test -Pstart): brings up the backend stand-in and the S3 stand-in (plate
 * photos), points the app at them, launches the launcher activity as Android would, lets the main
 * looper settle and prints the screen the user is on and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        System.setProperty("washify.base_url", backend.baseUrl());
        S3.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppTestBase.open(launch);
        for (long settle = System.currentTimeMillis() + 3000; System.currentTimeMillis() < settle; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = AppTestBase.open(next);
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println(AppTestBase.texts(screen.getWindow().getDecorView()));
        backend.stop();
    }
}
