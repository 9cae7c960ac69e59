package carwash.sd.com.washifywash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.SaveData;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in on 127.0.0.1, the way a user would: open a screen,
 * act on its views, let the replies land, follow the screen it starts.
 */
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        System.setProperty("washify.base_url", backend.baseUrl());
        // The tab MainMenu shows is a static that outlives a test: each test starts on Home.
        MainMenu.fragment_selected = "home_selected";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** From here on the backend answers every call with an HTTP error status and no body. */
    protected void serverErrors() {
        System.setProperty("washify.base_url", backend.baseUrl().replace("CarwashMobService.svc", "OtherService.svc"));
    }

    /** From here on the backend answers this one path with an HTTP error status and no body. */
    protected void unserved(String path) throws ReflectiveOperationException {
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<?, ?>) routes.get(backend)).remove(path);
    }

    /** From here on no server answers: every call fails as it does without a network. */
    protected void offline() {
        backend.stop();
    }

    protected SaveData saveData() {
        return new SaveData(RuntimeEnvironment.getApplication());
    }

    /** Leaves the device as the sign-in screens do for a customer of the company on server 10. */
    protected void signIn(String companyId, String customerId, String verified) {
        SaveData saveData = saveData();
        saveData.SavePermanentCompanyID(companyId);
        saveData.SavePermanentCustomerID(customerId);
        saveData.SavePermanentServerID("10");
        saveData.SavePermanentisVerified(verified);
    }

    /**
     * Lets the main looper run until the condition holds, or fails after ten seconds. Tasks run a
     * bounded number at a time, so a spinner that is never stopped fails the wait instead of
     * keeping the looper busy for ever.
     */
    protected void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
                for (int task = 0; task < 10000 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                if (ShadowChoreographer.isPaused()) {
                    // Paused frames come only as the clock moves: one frame lets a pending layout
                    // pass run, whose barrier would otherwise hold back every reply behind it.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another screen, then opens that screen. */
    protected Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the dialog shown last, once one shows. */
    protected String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return texts(dialog.getWindow().getDecorView());
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
