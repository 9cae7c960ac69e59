/*
 * Adds a vehicle from a photo of its plate. choosePhoto registers MediaStoreProvider as the media
 * store, opens the add screen from a car list, grants camera and storage, and picks camera or
 * gallery in the chooser. takePlatePhoto then answers the camera and the uCrop screen, checks that
 * the plate was read, saves, and compares the uploaded photo's bytes with the cropped file. The
 * tests cover a camera photo taken from My Cars and one taken while scheduling; the My Cars photo
 * is also shown full size from the list. A gallery photo with no plate, and one with no file
 * behind its media Uri, are covered too. MediaStoreProvider keeps its files in one static list,
 * indexed by the last segment of the Uris it hands out.
 */
package carwash.sd.com.washifywash.vehicles;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_My_Cars;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleByPhotoTest extends VehicleScreens {

    /** The add-vehicle screen with the photo chooser answered: "from camera" (0) or "from gallery" (1). */
    private Activity choosePhoto(Activity cars, int item) {
        // Registering under MediaStore.AUTHORITY sends the app's media queries and calls to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        cars.findViewById(R.id.btn_sign_up).performClick();
        Activity add = next(cars);
        // Both permissions are granted first, so choosing a source starts the camera or gallery
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.rel_takepict).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser is answered by position: 0 for the camera, 1 for the gallery.
        chooser.getListView().performItemClick(null, item, item);
        return add;
    }

    private String status(Activity add) {
        TextView status = add.findViewById(R.id.txt_status);
        // The status stays empty until the plate reading is done.
        waitFor(() -> status.getText().length() > 0);
        return status.getText().toString();
    }

    /** Answers the camera with a photo of the plate and the crop as the device would; the cropped file. */
    private File takePlatePhoto(Activity add, String plate) throws Exception {
        Intent camera = started(add);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's output Uri is one that MediaStoreProvider handed out, so file() finds where
        // the photo must be written.
        plantPhoto(MediaStoreProvider.file(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), plate);
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());

        Intent crop = started(add);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Copying the input unchanged over the output acts as a crop that keeps the whole picture;
        // REPLACE_EXISTING covers an output file that is already there.
        Files.copy(new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()).toPath(), new File(cropped.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries the output Uri, as uCrop returns it.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        // "Well done!" and the filled plate field show the plate was read from the cropped photo.
        assertTrue(status(add).startsWith("Well done!"));
        assertEquals(plate, ((TextView) add.findViewById(R.id.edt_plate_number)).getText().toString());
        // Accepting the photo shows the vehicle form with the read plate.
        add.findViewById(R.id.rel_savepict).performClick();
        // The form shows, and its year spinner reports its selection, before the user saves.
        waitFor(() -> !add.findViewById(R.id.spinnercarYear).isLayoutRequested());
        settle();
        add.findViewById(R.id.btn_change_subscription).performClick();

        // The photo's URL names the uploaded object, which the S3 stand-in serves back.
        waitFor(() -> backend.store().find("vehicles", "PlateNumber", plate) != null);
        String url = backend.store().find("vehicles", "PlateNumber", plate).get("LicensePlateImageUrl").getAsString();
        try (InputStream photo = new URL(url).openStream()) {
            // The uploaded object must hold exactly the cropped file's bytes.
            assertTrue(Arrays.equals(Files.readAllBytes(new File(cropped.getPath()).toPath()), readAll(photo)));
        }
        return new File(cropped.getPath());
    }

    @Test
    public void aCroppedCameraPhotoOfThePlateIsReadSavedAndShown() throws Exception {
        Activity add = choosePhoto(myCars("101"), 0);
        takePlatePhoto(add, "7TST456");

        Activity thanks = next(add);
        thanks.findViewById(R.id.btn_close).performClick();
        Activity cars = next(thanks);
        assertTrue(cars instanceof Activity_My_Cars);
        // The year was never picked: the makes shown were those of 2019, the year saved.
        assertEquals("2019", backend.store().find("vehicles", "PlateNumber", "7TST456").get("Year").getAsString());
        // Tapping the row's picture opens the full-size dialog.
        row(cars, "7TST456").findViewById(R.id.imageView10).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        ImageView image = full.findViewById(R.id.dialogimage);
        // Glide fades from the placeholder to the photo it loaded from the S3 stand-in (16:9).
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the loaded photo; layer 0 is the placeholder.
        Drawable photo = ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        // Cross-multiplying tests a 16:9 ratio without integer division: a 640 by 360 photo gives
        // 640 × 360 = 360 × 640.
        assertEquals(640 * photo.getIntrinsicHeight(), 360 * photo.getIntrinsicWidth());
    }

    /**
     * The device's media store: the gallery's picked photo is found by a query for its file (none
     * for a photo added without one), and a
     * file the camera is to write (the platform scans a file:// output of an app that targets 28)
     * becomes a media Uri.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so Uris handed out by add keep resolving through file() for as long as the list
         * lives; each file's index is its position.
         */
        static final List<File> files = new ArrayList<>();

        static File file(Uri uri) {
            // The last path segment is parsed as the index; a non-numeric segment throws
            // NumberFormatException and an unknown index throws IndexOutOfBoundsException.
            return files.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        public static Uri add(File file) {
            files.add(file);
            // The first file added gets index 0, so its Uri ends in /0; a null file is stored too
            // and later reads back as no path.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(files.size() - 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Turns the path argument into a file and returns its new media Uri under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // The row holds one value, so the query expects a single-column projection, since
            // MatrixCursor rejects a row of another length; a null file gives a null path, the
            // case the last test uses.
            cursor.addRow(new Object[]{file(uri) == null ? null : file(uri).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePhotoTakenWhileSchedulingNamesTheUploadedObject() throws Exception {
        // The same flow, started from the home screen's schedule card.
        Activity cars = fromHome("101", R.id.card_schedule);
        assertTrue(cars instanceof Activity_Schedule_My_Cars);
        Activity add = choosePhoto(cars, 0);
        takePlatePhoto(add, "6SCH789");

        Activity thanks = next(add);
        // Saving from the scheduling list leads to the scheduling thank-you screen and back to
        // that list.
        assertTrue(thanks instanceof Activity_SaveVehicle_ThankYou_Schedule);
        thanks.findViewById(R.id.btn_close).performClick();
        assertTrue(next(thanks) instanceof Activity_Schedule_My_Cars);
    }

    @Test
    public void aGalleryPhotoWithoutAPlateAsksForANewPicture() throws Exception {
        File street = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpeg");
        // The photo is planted without a plate.
        plantPhoto(street, null);
        Activity add = choosePhoto(myCars("101"), 1);
        Intent gallery = started(add);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked photo's Uri resolves to that file through the provider's query.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(MediaStoreProvider.add(street)));

        assertTrue(status(add).startsWith("Please take a new picture"));
        // The plate field stays empty when no plate was found.
        assertEquals("", ((TextView) add.findViewById(R.id.edt_plate_number)).getText().toString());

        // A photo the media store knows no file of.
        add.findViewById(R.id.rel_takepict).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The Uri of a null file makes the provider's query return no path.
        shadowOf(add).receiveResult(started(add), Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.add(null)));
        // The processing dialog is taken before the error replaces it as the latest dialog.
        Dialog processing = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogText().contains("Could not find the filepath of the selected file"));
        // The error closes the processing dialog.
        assertFalse(processing.isShowing());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // With a non-empty buffer, read never returns 0, so the loop ends only at -1, the end of
        // the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
