package carwash.sd.com.washifywash.vehicles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.S3;
import carwash.sd.com.washifywash.AppTestBase;
import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.intro.SplashScreen;
import carwash.sd.com.washifywash.activity.menu.MainMenu;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Opens the vehicle screens the way the app joins them and acts on them as a user would. */
abstract class VehicleScreens extends AppTestBase {

    @Before
    public void startS3() throws Exception {
        S3.start();
        // Spinners report a selection once, on layout, as on a device (Robolectric's default also
        // calls the listener at once, with no view).
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void fakeSpinners() {
        System.clearProperty(REAL_SPINNERS);
    }

    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";


    /** Signed in as the sign-in screens leave it, the app starts, and Home's card opens My cars. */
    Activity myCars(String customerId) {
        Activity cars = fromHome(customerId, R.id.card_go_unlimited);
        assertTrue(cars instanceof Activity_My_Cars);
        return cars;
    }

    /** Signed in as the sign-in screens leave it, the app starts, and the Home card opens its screen. */
    Activity fromHome(String customerId, int card) {
        signIn("15", customerId, "1");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Activity menu = next(splash);
        assertTrue(menu instanceof MainMenu);
        waitFor(() -> !saveData().getAppAllowCancelUnlimited().isEmpty());
        waitFor(() -> menu.findViewById(card) != null);
        menu.findViewById(card).performClick();
        return next(menu);
    }

    /** The texts of each row of My cars, once the list has loaded. */
    List<String> rows(Activity cars) {
        RecyclerView list = cars.findViewById(R.id.recycler_view);
        waitFor(() -> cars.findViewById(R.id.progress_view).getVisibility() != View.VISIBLE && list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of My cars that shows the plate. */
    View row(Activity cars, String plate) {
        List<String> rows = rows(cars);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(plate)) {
                return ((RecyclerView) cars.findViewById(R.id.recycler_view)).getChildAt(i);
            }
        }
        fail("no row for " + plate + " in " + rows);
        return null;
    }

    /** Once the screen has no request running, picks the label in the spinner. */
    void pick(Activity screen, int spinnerId, String label) {
        settle();
        AdapterView<?> spinner = screen.findViewById(spinnerId);
        waitFor(() -> position(spinner.getAdapter(), label) >= 0);
        spinner.setSelection(position(spinner.getAdapter(), label));
        waitFor(() -> !spinner.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no progress dialog shows: the screen's requests have landed. */
    void settle() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof MaterialDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int position(Adapter adapter, String label) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (label.equals(String.valueOf(adapter.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Clicks a button of the dialog shown last. */
    void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    /** Stores a card on the card screen the add-card rows open, which closes on success. */
    void storeCard(Activity card) {
        pick(card, R.id.spinnerlocationtype, "Main Street");
        ((EditText) card.findViewById(R.id.cardNumberEdittext)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.expirationMonth)).setText("12");
        ((EditText) card.findViewById(R.id.expirationYear)).setText("2030");
        card.findViewById(R.id.store_card).performClick();
        waitFor(card::isFinishing);
        assertTrue(saveData().getPermanentCardNumber().endsWith("1111"));
    }

    /** A photo of a plate: the plate written as a CODE_128 barcode on a light background, as a JPEG file. */
    static void plantPhoto(File file, String plate) throws Exception {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 235, 225));
        g.fillRect(0, 0, 640, 360);
        if (plate != null) {
            BitMatrix bars = new MultiFormatWriter().encode(plate, BarcodeFormat.CODE_128, 480, 160);
            for (int x = 0; x < bars.getWidth(); x++) {
                for (int y = 0; y < bars.getHeight(); y++) {
                    image.setRGB(80 + x, 100 + y, bars.get(x, y) ? 0x101010 : 0xF0F0F0);
                }
            }
        }
        g.dispose();
        file.getParentFile().mkdirs();
        assertTrue(ImageIO.write(image, "jpeg", file));
    }

    /** The intent the screen started last, once it has started one. */
    Intent started(Activity screen) {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return intent[0];
    }
}
