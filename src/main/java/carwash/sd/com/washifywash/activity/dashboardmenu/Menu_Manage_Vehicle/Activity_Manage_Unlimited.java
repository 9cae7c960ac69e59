/*
 * Lets the user add a new vehicle or manage an existing vehicle's subscription. When the "from"
 * extra is "cars", the user can photograph or pick a plate image. LongOperation uploads it to an
 * S3 bucket off the main thread, and verify_plate sends the resulting URL to the backend to read
 * the plate number. Otherwise the stored vehicle is fetched by id and its actions depend on the
 * vehicle_status extra. The year, make and model spinners form a chain of requests: a year
 * selection fetches makes, and a make selection fetches models. All network calls share the one
 * progress dialog in the dialog field, and the selected values kept in fields are read later by
 * save_car and the sign-up screen.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_ManageVehicle;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate_Data;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car_Data;
import carwash.sd.com.washifywash.model.Model_Send_Id_of_Car;
import carwash.sd.com.washifywash.model.Model_Send_Plate_for_Verify;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.model_data.Model_Get_Specific_Car_Data;
import carwash.sd.com.washifywash.rest.API;
import carwash.sd.com.washifywash.rest.APIClient;
import carwash.sd.com.washifywash.utils.Costum_Dialog;
import carwash.sd.com.washifywash.utils.Db_Update;
import carwash.sd.com.washifywash.utils.Links;
import carwash.sd.com.washifywash.utils.SaveData;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implementing the permission callback lets the camera or gallery step resume in
 * onRequestPermissionsResult once the user grants the runtime permissions requested in
 * requestCameraPermission.
 */
public class Activity_Manage_Unlimited extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    Spinner spinner_year, spinner_model, spinner_brand;
    Button btn_extend_subscription, btn_change_subscription, btn_add_subscription;
    Gson gson;
    Activity self;
    SaveData saveData;
    Bundle extras;
    /**
     * The one progress dialog for this screen. loading() overwrites the reference, and each
     * network callback, onPostExecute and onPause dismiss whatever it holds at that moment.
     */
    Dialog dialog;
    /**
     * The year adapter. get_car_by_id searches it to find the position of the stored year.
     */
    ArrayAdapter<String> adapter;
    /**
     * Path of the uCrop output file. The REQUEST_IMAGE branch of onActivityResult sets it, and the
     * 11000 branch decodes and uploads it.
     */
    public static String cover_path_new = "";

    /**
     * Server lists that back the make and model spinners. The make list lines up position for
     * position with its spinner. The model list is one position behind its spinner because a
     * prompt entry comes first.
     */
    List<Model_Get_Car_Year_Data> info_brand, info_model;
    EditText edt_plate_number, edt_rfid_tag;
    /**
     * Filled from get_car_by_id through check_string, so any missing value becomes "0".
     * vehicle_vehicle and vehicle_vehicle_model hold the stored make and model keys, which the
     * populate methods use to preselect spinner entries.
     */
    String vehicle_status, vehicle_rfid_tag, vehicle_vehicle_id, vehicle_customer_id,
            vehicle_vehicle, vehicle_vehicle_model, vehicle_is_decline, vehicle_is_cancelled,
            vehicle_is_recurring, vehicle_is_service_expired, vehicle_is_unlimited, vehicle_is_suspend,
            vehicle_assign, vehicle_service_id, vehicle_service_name, vehicle_service_price,
            vehicle_unlimited_month_duration, vehicle_next_payment_date, vehicle_next_payment_date_on_renew_or_extend, vehicle_change;


    /**
     * The typed plate in upper case, and the same text with all whitespace removed; save_car sends
     * only the second.
     */
    String PlateNumber, PlateNumberNoSpace;

    LinearLayout add_credit_card, lin_scan_car, lin_status;

    Costum_Dialog costum_dialog;
    CardView card_manually, card_body;
    TextView txt_cancel_subscription, rel_save_picture, rel_take_picture, rel_license_plate, rel_desc_plate, txt_rfid, txt_status;
    ImageView img_plate, img_status;
    private Uri fileUri;
    ProgressDialog progress;
    EventBus myEventBus;

    /**
     * Public URL of the last uploaded plate image, or "" if no upload has completed. save_car,
     * update_car and the sign-up intent all send it as is.
     */
    String FinalPath = "";

    private AmazonS3Client s3Client;

    /**
     * Records whether the user chose the camera or the gallery, because the permission result
     * callback has no other way to know which flow to resume.
     */
    Boolean fromCamera = false;

    private String Publishable_Key = "YOUR_PUBLISHABLE_KEY";
    private String Secret_Key = "YOUR_SECRET_KEY";
    /**
     * Loaded in init from SaveData and prefixed with "", so a null stored value turns into the
     * four-character text "null" rather than staying null.
     */
    private String KEY = "";
    private String SECRET = "";
    private String AWS_BUCKET = "";

    /**
     * The current year, make and model selections. Spinner listeners and get_car_by_id write them;
     * save_car, update_car and the sign-up button read them.
     */
    String str_spinner_year, str_spinner_brand, str_spinner_model, str_img_url = "";
    /**
     * Spinner positions to preselect. They are fields rather than locals, so a value survives into
     * later calls when a new list contains no match.
     */
    int index_brand = 0, index_model = 0, index_year = 0;

    private static final int REQUEST_CAMERA = 10;


    private BasicAWSCredentials credentials;

    String CreditCardProfile, coverPath;

    /**
     * Static file that takePicture tells the camera app to write to. The REQUEST_IMAGE result
     * branch reads it back after the camera returns.
     */
    private static File destination;


    private static final int REQUEST_IMAGE = 100;

    /**
     * CAMERA_SCAN_TEXT is the request code for the combined camera and storage permission request.
     * LOAD_IMAGE_RESULTS and RESULT_CROP drive the system-crop branches of onActivityResult.
     */
    private final int CAMERA_SCAN_TEXT = 19;
    private final int LOAD_IMAGE_RESULTS = 12;
    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited);

        self = this;
        // Replaces the default action bar content with a custom title layout, a gradient
        // background and a back-arrow home button, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlevehicleinfo);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);

        // A thread policy that permits everything, so main-thread disk or network work is not
        // reported by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Default year for the case where the user opens sign-up before the year spinner has
        // reported any selection.
        str_spinner_year = "1904";

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // init must run before the EventBus registration, because onEvent writes into
        // edt_plate_number, which init looks up.
        init();

        myEventBus = EventBus.getDefault();

        // The guard stops a second registration of the same instance; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void init() {

        spinner_year = (Spinner) findViewById(R.id.spinnercarYear);
        spinner_brand = (Spinner) findViewById(R.id.spinnercarBrand);
        spinner_model = (Spinner) findViewById(R.id.spinnercarModel);
        edt_plate_number = (EditText) findViewById(R.id.edt_plate_number);
        // Make, model and plate start disabled. The year listener enables make, the make listener
        // enables model, and a real model pick enables the plate field.
        spinner_model.setEnabled(false);
        spinner_model.setClickable(false);
        spinner_brand.setEnabled(false);
        spinner_brand.setClickable(false);
        edt_plate_number.setEnabled(false);
        edt_rfid_tag = (EditText) findViewById(R.id.edt_rfid);
        btn_change_subscription = (Button) findViewById(R.id.btn_change_subscription);
        btn_add_subscription = (Button) findViewById(R.id.btn_new_change_subscription);
        btn_extend_subscription = (Button) findViewById(R.id.btn_extend_subscription);
        lin_scan_car = (LinearLayout) findViewById(R.id.lin_scan_car);
        add_credit_card = (LinearLayout) findViewById(R.id.add_credit_card);


        rel_take_picture = (TextView) findViewById(R.id.rel_takepict);
        card_manually = (CardView) findViewById(R.id.card_manually);
        card_body = (CardView) findViewById(R.id.card_body);

        rel_save_picture = (TextView) findViewById(R.id.rel_savepict);
        rel_license_plate = (TextView) findViewById(R.id.txt_license_plate);
        rel_desc_plate = (TextView) findViewById(R.id.desc_plate);
        img_plate = (ImageView) findViewById(R.id.img_car);
        txt_rfid = (TextView) findViewById(R.id.textView36);
        txt_cancel_subscription = (TextView) findViewById(R.id.txt_cancel_subscription);
        lin_status = (LinearLayout) findViewById(R.id.lin_status);
        img_status = (ImageView) findViewById(R.id.img_status);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_cancel_subscription.setVisibility(View.GONE);

        saveData = new SaveData(getApplicationContext());
        // A stored card value of "" or "0" means there is no card, and this decides whether the
        // add-subscription button is usable below.
        CreditCardProfile = saveData.getPermanentCardNumber();
        gson = new GsonBuilder().create();

        KEY = "" + saveData.getKEY();
        SECRET = "" + saveData.getSECRET();
        AWS_BUCKET = "" + saveData.getAWS_BUCKET();

        // The intent must carry "vehicle_vehicle_id", "vehicle_status" and "from". A missing
        // "from" makes the equalsIgnoreCase call below throw.
        extras = getIntent().getExtras();

        vehicle_vehicle_id = extras.getString("vehicle_vehicle_id");
        vehicle_status = extras.getString("vehicle_status");


        add_credit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Activity_Payment_Setting_ManageVehicle.class);
                startActivity(i);
            }
        });


        // The "cars" branch is the add-a-vehicle flow. Every other value manages an existing
        // vehicle and fetches it by id.
        if (extras.getString("from").equalsIgnoreCase("cars")) {

            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);


            // Without a stored card, the add-subscription button is shown but disabled, and the
            // payment-settings link is shown instead.
            if (CreditCardProfile.equalsIgnoreCase("") || CreditCardProfile.equalsIgnoreCase("0"))
            {
                btn_add_subscription.setVisibility(View.VISIBLE);
                btn_add_subscription.setBackgroundResource(R.drawable.add_subscription_disabled);
                btn_add_subscription.setEnabled(false);
                add_credit_card.setVisibility(View.VISIBLE);


            } else
            {
                btn_add_subscription.setEnabled(true);
                btn_add_subscription.setVisibility(View.VISIBLE);
                btn_add_subscription.setBackgroundResource(R.drawable.add_subscription_enabled);
                add_credit_card.setVisibility(View.GONE);
            }


            rel_take_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Opens the chooser. The chosen source then goes through the permission check
                    // before the camera or gallery activity starts.
                    selectImage(1);


                }
            });

            // Manual entry clears any recognized plate and swaps the scan area for the editable
            // form.
            card_manually.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    edt_plate_number.setText("");
                    card_body.setVisibility(View.VISIBLE);
                    card_manually.setVisibility(View.GONE);
                    lin_scan_car.setVisibility(View.GONE);
                    lin_status.setVisibility(View.GONE);

                }
            });

            // Unlike manual entry, this keeps the plate that verify_plate filled in and only
            // reveals the form.
            rel_save_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    card_body.setVisibility(View.VISIBLE);
                    card_manually.setVisibility(View.GONE);
                    lin_scan_car.setVisibility(View.GONE);
                    lin_status.setVisibility(View.GONE);
                }
            });

            // In the add flow this button saves the vehicle instead of changing a subscription,
            // and it requires a non-empty plate.
            btn_change_subscription.setText("SAVE VEHICLE");
            btn_change_subscription.setTextColor(Color.WHITE);
            btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!edt_plate_number.getText().toString().equalsIgnoreCase("")) {
                        save_car();
                    } else {
                        costum_dialog.warningDialog("", "Please enter the plate number");
                    }

                }
            });

            // Passes the current selections and FinalPath to sign-up. Only the plate is checked;
            // the make and model may still be null if they were never chosen.
            btn_add_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (edt_plate_number.getText().toString().equalsIgnoreCase("")) {
                        costum_dialog.warningDialog("", "Please fill all the required information!");
                    } else {

                        Intent i = new Intent(Activity_Manage_Unlimited.this, Activity_SIgnUp_Unlimited_Custom.class);

                        i.putExtra("car_url_image", FinalPath);
                        i.putExtra("car_year", str_spinner_year);
                        i.putExtra("car_make", str_spinner_brand);
                        i.putExtra("car_model", str_spinner_model);
                        i.putExtra("car_rfid_tag", edt_rfid_tag.getText().toString());
                        i.putExtra("car_plate", edt_plate_number.getText().toString());


                        startActivity(i);
                    }
                }
            });

        } else {
            // Manage flow. get_car_by_id fills the fields asynchronously, while the button wiring
            // below depends only on the status passed in the intent.
            lin_scan_car.setVisibility(View.GONE);

            get_car_by_id(vehicle_vehicle_id);

            // A recurring plan locks every field and offers only cancellation, but only when the
            // stored app setting equals "1".
            if (vehicle_status.equalsIgnoreCase("Recurring") && saveData.getAppAllowCancelUnlimited().equalsIgnoreCase("1")) {


                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);
                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setVisibility(View.GONE);
                txt_cancel_subscription.setVisibility(View.VISIBLE);


                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        loading("Loading details");

                        cancel_subscription();
                    }
                });

            } else if (vehicle_status.equalsIgnoreCase("Not Unlimited")) {

                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setVisibility(View.GONE);

                btn_add_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        extend_subscription();
                    }
                });

                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setText("Delete");
                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        delete_car();
                    }
                });


            } else if (vehicle_status.equalsIgnoreCase("Prepaid"))
            {


                // For a prepaid plan, the vehicle fields are read-only and only the extend button
                // is offered. The cancel listener is attached, but its view stays hidden.
                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);

                btn_change_subscription.setVisibility(View.GONE);
                btn_extend_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setVisibility(View.GONE);


                btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        loading("Processing!");
                        extend_subscription();
                    }
                });


                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        cancel_subscription();
                    }
                });


            } else if (!vehicle_status.equalsIgnoreCase("Prepaid") || !vehicle_status.equalsIgnoreCase("Recurring")) {

                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setVisibility(View.GONE);

                btn_add_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        extend_subscription();
                    }
                });

                txt_cancel_subscription.setVisibility(View.VISIBLE);
                txt_cancel_subscription.setText("Delete");
                txt_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        delete_car();
                    }
                });
            }
        }


        // This runs before get_car_by_id responds. So the plate field first shows the intent's
        // vehicle id and the RFID field is empty; the response later overwrites both with the
        // stored values.
        edt_plate_number.setText(vehicle_vehicle_id);
        edt_rfid_tag.setText(vehicle_rfid_tag);

        /** Creating an Array List of years **/
        ArrayList<String> years = new ArrayList<String>();
        // Builds the years from 1904 through next year, appends the prompt and reverses the list.
        // For a current year Y this gives Y-1902 years, with the prompt first and the newest year
        // next.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        /** Years since 1904 **/
        for (int i = 1904; i <= thisYear + 1; i++) {
            years.add(Integer.toString(i));
        }

        years.add("Choose a Year");
        Collections.reverse(years);

        /** Creating adapter for spinner **/
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, years);

        /** Attaching data adapter to spinner **/
        spinner_year.setAdapter(adapter);

        // This also fires for the spinner's initial selection, so a make request is sent when the
        // screen opens.
        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();


                str_spinner_year = selectedItem;

                // The prompt is not a year, so a fixed year takes its place, and the make request
                // always carries a numeric year.
                if (str_spinner_year.equalsIgnoreCase("Choose a Year")) {
                    selectedItem = "2019";
                    str_spinner_year = selectedItem;
                }


                spinner_brand.setEnabled(true);
                spinner_brand.setClickable(true);
                // The dialog opened here is dismissed in the response or failure callback of
                // get_Brands_By_Year.
                loading("Loading details");
                get_Brands_By_Year(selectedItem);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the combined camera and storage request is handled; any other request code is
        // ignored.
        switch (requestCode) {
            case CAMERA_SCAN_TEXT:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both are granted. For example, 0 + (-1) = -1 counts as denied. Both indexes
                // exist because the request always asks for exactly two permissions.
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1]
                        == PackageManager.PERMISSION_GRANTED) {
                    // The field set in selectImage decides the flow, because the type string
                    // passed to requestCameraPermission is not available in this callback.
                    if (fromCamera) {
                        takePicture();
                    } else {
                        galleryIntent(1);
                    }
                } else {
                    // permission denied
                    Toast.makeText(this,
                            "Please grant the permissions to be able to process with the scanning!",
                            Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void selectImage(final int btnID) {

        final CharSequence[] items = {"from camera", "from gallery", "cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a method");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming an entry in items also
                // means changing these comparisons.
                if (items[item].equals("from camera")) {
                    fromCamera = true;
                    requestCameraPermission("camera");
                } else if (items[item].equals("from gallery")) {
                    fromCamera = false;
                    requestCameraPermission("gallery");
                } else if (items[item].equals("cancel")) {
                    dialog.dismiss();
                }
            }

        });

        builder.show();

    }

    private void requestCameraPermission(String type) {

        // Uses the same sum trick as the result callback: the total equals PERMISSION_GRANTED (0)
        // only when both checks return 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) +
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // An explanation dialog appears only when Android reports that the user has denied
            // before. Otherwise the system prompt is requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        "Camera and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Activity_Manage_Unlimited.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_SCAN_TEXT);
                    }
                });
                // Cancel just closes the explanation, so neither the camera nor the gallery
                // starts.
                builder.setNeutralButton("Cancel", null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_SCAN_TEXT);
            }
        } else {
            // already granted permissions----
            if (type.equalsIgnoreCase("camera")) {
                // The type argument matters only on this already-granted path. After a fresh
                // grant, fromCamera decides instead.
                takePicture();
            } else {
                galleryIntent(1);
            }
        }
    }

    /**
     * Sends the uploaded image URL with the server and company ids to the backend. On status "1"
     * it reads only the first data entry, and its accuracy decides between filling in the plate
     * and asking for a retake.
     */
    private void verify_plate(String img_url) {

        Model_Send_Plate_for_Verify plate_for_verify = new Model_Send_Plate_for_Verify();
        plate_for_verify.setServerID(saveData.getPermanentServerID());
        plate_for_verify.setKey(Links.Secretkey);
        plate_for_verify.setCompanyID(saveData.getPermanentCompanyID());
        plate_for_verify.setLicensePlateImageUrl(img_url);


        API api = APIClient.getApiNoToken();

        Call<Model_Response_Verify_Plate> userCallbackCall = api.verify_plate(plate_for_verify);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {

                // The dialog is dismissed before the body is checked, so it also closes when the
                // body is unusable.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Gson serializes a null body as the text "null", so this comparison acts as the
                // null check for a missing or unparsable body.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {



                        if (!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")) {
                            // The accuracy text is parsed as a double and must be strictly above
                            // 85. For example, "91.5" fills in the plate, while "85" or "60" shows
                            // the retake banner. Non-numeric text would throw
                            // NumberFormatException.
                            if ((Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy()) > 85)) {

                                rel_license_plate.setText(response.body().getData().get(0).getLicensePlateNumer());
                                edt_plate_number.setText(response.body().getData().get(0).getLicensePlateNumer());

                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#37DE9C"));
                                txt_status.setText("Well done! You’re all set to save your vehicle.");
                            } else {

                                lin_status.setVisibility(View.VISIBLE);
                                lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                                txt_status.setText("Please take a new picture or add vehicle manualy.");

                            }
                        } else {

                            lin_status.setVisibility(View.VISIBLE);
                            lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                            txt_status.setText("Please take a new picture or add vehicle manualy.");

                        }



                    } else {
                        // Passing the message through gson.toJson shows it in JSON form, with
                        // surrounding quotes for a string.
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }
                } else {
                    costum_dialog.warningDialog("", gson.toJson("Something went wrong"));
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {
                costum_dialog.warningDialog("", gson.toJson("An error ocurred"));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void galleryIntent(int id) {
        // Uses the id as the request code; the only caller passes 1, which the requestCode == 1
        // branch of onActivityResult handles.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, id);
    }

    private void cameraIntent(int id) {
        if (id == 1) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 7 has no EXTRA_OUTPUT, so the camera returns a small thumbnail in the
            // "data" extra, and the code-7 branch saves that thumbnail.
            startActivityForResult(intent, 7);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through without any change to the screen.
        if (resultCode == Activity.RESULT_OK) {
            // Makes sure the washify folder exists before the code-7 branch writes its file there.
            final File direct = new File(Environment.getExternalStorageDirectory() + "/android/washify/");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            if (requestCode == 7 && null != data) {
                // Writes the thumbnail as JPEG at quality 100 to a file named by the current
                // milliseconds. It records the path and shows the image, but this branch starts no
                // upload.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // This public-directory call resolves to the same washify folder under external
                // storage that was created above.
                File destination = new File(Environment.getExternalStoragePublicDirectory("/android/washify/"), System.currentTimeMillis() + ".jpeg");

                FileOutputStream fo;
                try {
                    destination.createNewFile();
                    fo = new FileOutputStream(destination);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                coverPath = destination.getAbsolutePath();

                fileUri = data.getData();

                img_plate.setImageBitmap(BitmapFactory.decodeFile(coverPath));
            } else if (requestCode == 1 && null != data) {

                try {

                    // Turns the picked content Uri into a file path through the MediaStore DATA
                    // column, because LongOperation needs a real file to upload.
                    Uri selectedImage = data.getData();
                    fileUri = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);

                    // Any exception in this block, including a null cursor or a missing column,
                    // ends in the catch branch's warning dialog.
                    assert cursor != null;
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    coverPath = cursor.getString(columnIndex);

                    img_plate.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                    str_img_url = "www.google.com";
                    rel_desc_plate.setVisibility(View.VISIBLE);
                    rel_license_plate.setVisibility(View.VISIBLE);
                    rel_save_picture.setVisibility(View.VISIBLE);
                    // Switches the scan area to its after-capture state, with a Retake label and
                    // the plate and save controls visible.
                    rel_take_picture.setText("Retake");
                    rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));

                   loading("Processing!");

                    // The S3 object name is the server id, company id and current milliseconds
                    // joined by underscores. For example, server "12" and company "3" give "12_3_"
                    // followed by the milliseconds.
                    String fileName = saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis();

                    // Uploads in the background. onPostExecute then stores the URL in FinalPath
                    // and calls verify_plate.
                    new LongOperation().execute(fileName, coverPath);
                    cursor.close();

                } catch (Exception e) {
                    costum_dialog.warningDialog("Bright Lane Autospa", gson.toJson("Something went wrong"));
                }
            } else if (requestCode == CAMERA_SCAN_TEXT) {

            } else if (requestCode == LOAD_IMAGE_RESULTS) {
                // LOAD_IMAGE_RESULTS goes through the system crop, and its result comes back under
                // RESULT_CROP.
                performCrop(data.getData());

                fileUri = data.getData();


            } else if (requestCode == RESULT_CROP) {
                // The system crop returns the bitmap itself in the "data" extra, because
                // performCrop asks for return-data.
                Bitmap selectedBitmap = data.getExtras().getParcelable("data");
                img_plate.setImageBitmap(selectedBitmap);
                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (requestCode == REQUEST_IMAGE) {
                // The camera wrote the full-size photo to destination through EXTRA_OUTPUT in
                // takePicture, so the image is read from that file, not from the intent.
                coverPath = destination.getAbsolutePath();

                File file = new File(Environment.getExternalStorageDirectory() + "/OpenALPR/");

                if (!file.exists()) {
                    file.mkdirs();
                }

                Uri imageUri = Uri.fromFile(new File(coverPath));

                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.parseColor("#4B8EFF"));
                options.setStatusBarColor(Color.parseColor("#4B8EFF"));
                options.setActiveWidgetColor(Color.parseColor("#4B8EFF"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));

                // The crop output always goes to the same imagetest.jpeg file, so each new crop
                // overwrites the last.
                cover_path_new = Environment.getExternalStorageDirectory() + "/OpenALPR/" + "imagetest" + ".jpeg";

                // Opens uCrop at a 16:9 aspect with output capped at 1024 by 728, and its result
                // comes back under request code 11000.
                UCrop.of(imageUri, Uri.fromFile(new File(cover_path_new)))
                        .withAspectRatio(16, 9)
                        .withOptions(options)
                        .withMaxResultSize(1024, 728)
                        .start(this, 11000);


            } else if (requestCode == 11000) {

                // Shows the cropped file, switches to the Retake state and uploads the cropped
                // image rather than the original photo.
                img_plate.setImageBitmap(createBitMap(cover_path_new));
                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);
                rel_take_picture.setText("Retake");
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));

               loading("Processing!");

                String fileName = saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID() + "_" + System.currentTimeMillis();

                new LongOperation().execute(fileName, cover_path_new);

            }
        }
    }

    /**
     * Returns a new bitmap rotated by the given degrees around the origin, with filtering, and the
     * same source dimensions before rotation.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * BitmapFactory returns null when the file is missing or cannot be decoded, so the ImageView
     * then shows nothing.
     */
    public Bitmap createBitMap(String path) {
        File file = new File(path);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void takePicture() {
        // Creates the folder if needed before the camera app is asked to write into it.
        File folder = new File(Environment.getExternalStorageDirectory() + "/OpenALPR/");
        if (!folder.exists()) {
            folder.mkdir();
        }

        String name = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");
        // The file name is the capture time in the "yyyy-MM-dd-hh-mm-ss" pattern; the static field
        // keeps the file for onActivityResult.
        destination = new File(folder, name + ".jpeg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
        startActivityForResult(intent, REQUEST_IMAGE);


    }

    public String dateToString(Date date, String format) {
        // Formats with the device's default locale, so digits and separators follow that locale.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 280 by 280, returned as a bitmap in
     * the result. Devices with no activity for this action get a warning dialog instead.
     */
    private void performCrop(Uri picUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CROP);
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Your device doesn't support the crop action!";
            costum_dialog.warningDialog("", errorMessage);
        }
    }

    /**
     * Sends coverPath as a multipart image to the plate-recognition API. It asks for country "us",
     * vehicle recognition on, no returned image and the top 10 candidates. The first result's
     * plate is written into the plate field.
     */
    public void recognize_car() {
        File file = new File(coverPath);
        RequestBody secret_key = RequestBody.create(MediaType.parse("text/plain"), Secret_Key);
        RequestBody country = RequestBody.create(MediaType.parse("text/plain"), "us");
        RequestBody recognize_vehicle = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(1));
        RequestBody return_image = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(0));
        RequestBody topn = RequestBody.create(MediaType.parse("text/plain"), Integer.toString(10));
        RequestBody state = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody prewarp = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody requestBody_Cover = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part coverPart = MultipartBody.Part.createFormData("image", file.getName(), requestBody_Cover);

        API apiService = APIClient.getApiNoToken_openaplr();

        Call<Model_OpenAlpr_Response> userCallbackCall = apiService.recognize_car_by_image(
                secret_key, recognize_vehicle, country, state, return_image, topn, prewarp, coverPart);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_OpenAlpr_Response>() {
            @Override
            public void onResponse(Call<Model_OpenAlpr_Response> call, Response<Model_OpenAlpr_Response> response) {
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // When the API reports an error, nothing is shown, and the plate field keeps
                    // its value.
                    if (response.body().isError() == false) {
                        if (!response.body().getResults().isEmpty())
                            edt_plate_number.setText("" + response.body().getResults().get(0).getPlate());
                        else
                            costum_dialog.warningDialog("", "Plate not recognized");

                    }
                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }
            }

            @Override
            public void onFailure(Call<Model_OpenAlpr_Response> call, Throwable t) {
                costum_dialog.warningDialog("", "failure:" + t.getMessage().toString());
            }
        });
    }

    /**
     * Uploads one local image to S3 off the main thread. params[0] is the object name and
     * params[1] the local path; the public URL goes back to the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute()

        {

        }

        @Override
        protected String doInBackground(String... params) {

            String fileName = params[0];
            String selectedImagePath = params[1];

            // A null path returns null, which onPostExecute reports as an unresolved file path.
            if (selectedImagePath == null) {
                return null;
            } else {

                File file = new File(selectedImagePath);
                AmazonS3 s3Client = null;


                // s3Client is a local set to null just above, so this block runs on every call,
                // and each upload builds a new client.
                if (s3Client == null) {
                    // instantiate the AmazonS3 client

                    ClientConfiguration clientConfig = new ClientConfiguration();
                    clientConfig.setProtocol(Protocol.HTTPS);
                    // No automatic retries and a 60-second socket timeout, so one network failure
                    // ends the upload.
                    clientConfig.setMaxErrorRetry(0);
                    clientConfig.setSocketTimeout(60 * 1000);

                    // The credentials come from the KEY and SECRET values that init loaded from
                    // SaveData.
                    BasicAWSCredentials credentials = new BasicAWSCredentials(KEY, SECRET);
                    s3Client = new AmazonS3Client(credentials, clientConfig);
                    s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
                }

                try {

                    FileInputStream stream = new FileInputStream(file);


                    ObjectMetadata objectMetadata = new ObjectMetadata();

                    Log.d("messge", "converting to bytes");


                    // Setting the content length from the file size lets the SDK stream the file
                    // without measuring it. The content type is always JPEG, and the parsed
                    // extension is only logged.
                    objectMetadata.setContentLength(file.length());
                    objectMetadata.setContentType("image/jpeg");

                    String[] s = selectedImagePath.split("\\.");
                    String extenstion = s[s.length - 1];
                    Log.d("messge", "set content length : " + file.length() + "sss" + extenstion);

                    // Stores the object under licenseplateimages/<name>.jpeg with a public-read
                    // ACL, so the URL returned below can be fetched without credentials.
                    PutObjectRequest putObjectRequest = new PutObjectRequest(AWS_BUCKET, "licenseplateimages/" + fileName + ".jpeg", stream, objectMetadata).
                            withCannedAcl(CannedAccessControlList.PublicRead);

                    PutObjectResult result = s3Client.putObject(putObjectRequest);
                    if (result == null) {
                        Log.e("AMAZON-RESULT", "NULL");
                    } else {
                        Log.e("AMAZON-RESULT", result.toString());
                    }
                } catch (Exception e) {
                    Log.d("ERRORR", " " + e.getMessage());
                    e.printStackTrace();
                }
                // The photo's URL: the uploaded object at the endpoint the client uploaded to.
                return s3Client.getUrl(AWS_BUCKET, "licenseplateimages/" + fileName + ".jpeg").toString();

            }
        }

        /**
         * Runs on the main thread, so it can update fields, dismiss the dialog and start the
         * verify request.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                costum_dialog.warningDialog("", gson.toJson("Could not find the filepath of the selected file"));
                return;
            }
            // Both fields get the same URL. FinalPath is the one that save, update and sign-up
            // send to the server.
            str_img_url = result;
            FinalPath = result;

            verify_plate(str_img_url);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Fetches the stored vehicle and copies the first data entry into the fields. It then selects
     * the stored year, and the spinner chain uses the stored make and model to preselect the later
     * spinners.
     */
    private void get_car_by_id(String id) {

        Model_Send_Car_Id_get_info send_car_id = new Model_Send_Car_Id_get_info();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();

        Call<Model_Get_Specific_Car> userCallbackCall = api.get_Car_By_id(send_car_id);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {

                        // Each value passes through check_string, so a missing field becomes "0".
                        // For example, a null RFID tag shows as "0" in the RFID field.
                        vehicle_assign = check_string(response.body().getData().get(0).getButtonAssignSubscription());
                        vehicle_change = check_string(response.body().getData().get(0).getButtonChangeSubsription());
                        vehicle_customer_id = check_string(response.body().getData().get(0).getCustomerID());
                        vehicle_is_decline = check_string(response.body().getData().get(0).getIsDecline());
                        vehicle_is_recurring = check_string(response.body().getData().get(0).getIsRecurring());
                        vehicle_is_service_expired = check_string(response.body().getData().get(0).getIsServiceExpired());
                        vehicle_is_unlimited = check_string(response.body().getData().get(0).getIsUnlimitedWash());
                        vehicle_is_cancelled = check_string(response.body().getData().get(0).getButtonCancel());
                        vehicle_next_payment_date = check_string(response.body().getData().get(0).getNextPaymentDate());
                        vehicle_rfid_tag = check_string(response.body().getData().get(0).getRfidTag());
                        vehicle_service_id = check_string(response.body().getData().get(0).getServiceID());
                        vehicle_service_name = check_string(response.body().getData().get(0).getServiceName());
                        vehicle_service_price = check_string(response.body().getData().get(0).getServiceprice());
                        vehicle_unlimited_month_duration = check_string(response.body().getData().get(0).getUnitmitedMonthDuration());
                        // vehicle_vehicle must be set before the make list arrives, because
                        // populateSpinner_Brand compares each key with it to choose the
                        // preselected entry.
                        vehicle_vehicle = check_string(response.body().getData().get(0).getMake());
                        vehicle_vehicle_id = check_string(response.body().getData().get(0).getVehicleID());
                        vehicle_next_payment_date_on_renew_or_extend = check_string(response.body().getData().get(0).getNextPaymentDateOnPrepaidExtend());
                        str_spinner_brand = check_string(response.body().getData().get(0).getMake());
                        str_spinner_model = check_string(response.body().getData().get(0).getModal());
                        vehicle_vehicle_model = check_string(response.body().getData().get(0).getModal());
                        str_spinner_year = check_string(response.body().getData().get(0).getYear());
                        edt_plate_number.setText(response.body().getData().get(0).getLicensePlate());
                        edt_rfid_tag.setText(vehicle_rfid_tag);


                        // The last match wins. If the stored year is absent, for example "0",
                        // index_year keeps its earlier value, which starts at 0, the prompt, and
                        // the year listener then turns the prompt into "2019".
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (str_spinner_year.equalsIgnoreCase(adapter.getItem(i))) {
                                index_year = i;
                            }
                        }

                        // Selecting the stored year goes through the year listener, which fetches
                        // makes for that year and continues the chain to models.
                        spinner_year.setSelection(index_year);

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Saves a new vehicle with the current selections, the normalized plate, the RFID text and
     * FinalPath. On status "1" it opens the thank-you screen.
     */
    private void save_car() {
        loading("Saving Vehicle..");

        Model_Send_Data_Save_Car send_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data data = new Model_Send_Data_Save_Car_Data();

        PlateNumber = edt_plate_number.getText().toString().toUpperCase();
        // Upper-casing and removing all whitespace turns " ab 12 cd " into "AB12CD" before it is
        // sent.
        PlateNumberNoSpace = PlateNumber.replaceAll("\\s+", "");


        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setPlateNumber(PlateNumberNoSpace);
        data.setrFIDTag(edt_rfid_tag.getText().toString());
        data.setLicensePlateImageUrl(FinalPath);

        send_car.setServerID(saveData.getPermanentServerID());
        send_car.setKey(Links.Secretkey);
        send_car.setVehicleInformation(data);


        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.save_car(send_car);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        Intent i = new Intent(Activity_Manage_Unlimited.this, Activity_SaveVehicle_ThankYou.class);
                        // The thank-you screen gets the plate exactly as typed, not the normalized
                        // value sent to the server.
                        i.putExtra("platenumber", edt_plate_number.getText().toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());

                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends the same payload as save_car plus the vehicle id, with the plate as typed and not
     * normalized. The screen closes on status "1".
     */
    private void update_car() {

        Model_Send_Data_Save_Car send_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data data = new Model_Send_Data_Save_Car_Data();

        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleID(vehicle_vehicle_id);
        data.setVehicleYear(str_spinner_year);
        data.setPlateNumber(edt_plate_number.getText().toString());
        data.setrFIDTag(edt_rfid_tag.getText().toString());
        data.setLicensePlateImageUrl(FinalPath);

        send_car.setServerID(saveData.getPermanentServerID());
        send_car.setKey(Links.Secretkey);
        send_car.setVehicleInformation(data);

        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.update_car(send_car);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());

                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shared by the extend button and both add-subscription buttons. Each of them sends only the
     * vehicle id, and the screen closes when the status is "1".
     */
    private void extend_subscription() {

        Model_Send_Id_of_Car send_car_id = new Model_Send_Id_of_Car();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(vehicle_vehicle_id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.extend_renew_subscription_for_prepaid_vehicles(send_car_id);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        finish();
                    } else {

                        costum_dialog.warningDialog("", response.body().getMessage());

                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Each response replaces info_brand, rebuilds the make spinner and attaches a new make
     * listener.
     */
    private void get_Brands_By_Year(String year) {

        Model_Send_Year_Server_Key send_year_server_key = new Model_Send_Year_Server_Key();
        send_year_server_key.setYear(year);
        send_year_server_key.setServerID(saveData.getPermanentServerID());
        send_year_server_key.setKey(Links.Secretkey);


        API api = APIClient.getApiNoToken();

        Call<Model_Get_Car_Year> userCallbackCall = api.get_Cars_Brand_By_Year(send_year_server_key);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    info_brand = response.body().getData();
                    populateSpinner_Brand();


                    spinner_brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


                            // Callbacks with a null view are ignored, and each make change clears
                            // index_model so an earlier model's position is not reused.
                            if (v != null) {
                                index_model = 0;
                                // The spinner position indexes info_brand directly, which works
                                // because populateSpinner_Brand keeps the two aligned. Position 0,
                                // the prompt, therefore sends info_brand[0]'s key.
                                str_spinner_brand = info_brand.get(position).getKey();
                                loading("Loading details");
                                spinner_brand.setEnabled(true);
                                spinner_brand.setClickable(true);


                                spinner_model.setEnabled(true);
                                spinner_model.setClickable(true);
                                get_model_by_brand(str_spinner_brand);

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the models for a make key, replaces info_model, rebuilds the model spinner and
     * attaches a model listener. A failure only closes the dialog.
     */
    public void get_model_by_brand(String brand) {
        Model_Send_Car_Model send_make = new Model_Send_Car_Model();
        send_make.setServerID(saveData.getPermanentServerID());
        send_make.setVehicleMake(brand);
        send_make.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();

        Call<Model_Get_Car_Year> totclient = api.get_Cars_Model_By_Brand(send_make);

        totclient.enqueue(new retrofit2.Callback<Model_Get_Car_Year>() {
            @Override
            public void onResponse(Call<Model_Get_Car_Year> call, Response<Model_Get_Car_Year> response) {
                if (dialog != null)
                    dialog.dismiss();
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    info_model = response.body().getData();
                    populateSpinner_Model();

                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                            // The prompt at position 0 is skipped. Spinner position p maps to
                            // info_model[p-1], so position 3 reads info_model[2].
                            if (!str_spinner_brand.equalsIgnoreCase("") && v != null && position != 0) {

                                str_spinner_model = info_model.get(spinner_model.getSelectedItemPosition() - 1).getKey();
                                vehicle_vehicle_model = info_model.get(spinner_model.getSelectedItemPosition() - 1).getKey();

                                // The plate field becomes editable only after a real model has
                                // been chosen.
                                edt_plate_number.setEnabled(true);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    if (gson.toJson(response.body().getMessage()).equalsIgnoreCase("Success")) {


                    }
                } else {
                    costum_dialog.warningDialog("", "Something is wrong");
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows an indeterminate progress dialog and stores it in dialog, replacing any earlier
     * reference, so only the newest dialog is dismissed.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(this)
                .title(Title)
                .content("Please wait...").progress(true, 0)
                .show();
    }

    private void populateSpinner_Brand() {
        List<String> lables = new ArrayList<String>();

        lables.add("Choose a Make");


        // Starts at 1 so that the prompt takes the slot of info_brand[0]. Spinner position i then
        // equals list index i, which the make listener relies on.
        for (int i = 1; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());

            if (info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle)) {
                index_brand = i;

            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_brand.setAdapter(spinnerAdapter);
        // If the new list has no match, index_brand keeps its value from an earlier call, or 0,
        // the prompt.
        spinner_brand.setSelection(index_brand);

    }

    /**
     * Strips one pair of surrounding double quotes only when the text is at least two characters
     * long. For example, "\"ab\"" becomes "ab", while "\"" and "a\"" come back unchanged.
     */
    public static String trimDoubleQuotes(String text) {
        int textLength = text.length();

        if (textLength >= 2 && text.charAt(0) == '"' && text.charAt(textLength - 1) == '"') {
            return text.substring(1, textLength - 1);
        }
        return text;
    }

    private void populateSpinner_Model() {
        List<String> lables = new ArrayList<String>();
        lables.add("Choose a Model");
        // Starts at 0, unlike the make list, so every model gets a label after the prompt.
        for (int i = 0; i < info_model.size(); i++) {
            lables.add(info_model.get(i).getValue());
            if (info_model.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_model)) {
                // labels are shifted by one because of the "Choose a Model" entry
                index_model = i + 1;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_model.setAdapter(spinnerAdapter);

        // The second argument animates the change. Any exception from the selection is ignored, so
        // the prompt stays selected.
        try {
            spinner_model.setSelection(index_model, true);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the vehicle by id. On status "1" it shows the server message and opens the car list
     * with CLEAR_TOP, which removes this screen from above an existing list.
     */
    private void delete_car() {
        Model_Send_Id_of_Car send_car_id = new Model_Send_Id_of_Car();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(vehicle_vehicle_id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.delete_vehicle(send_car_id);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        costum_dialog.warningDialog("", response.body().getMessage());
                        Intent i = new Intent(Activity_Manage_Unlimited.this, Activity_My_Cars.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancels the vehicle's recurring plan by id and closes the screen when the status is "1".
     */
    private void cancel_subscription() {
        Model_Send_Id_of_Car send_car_id = new Model_Send_Id_of_Car();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(vehicle_vehicle_id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();

        Call<Model_Error_Message_Response> userCallbackCall = api.cancel_recurring_subscription(send_car_id);

        userCallbackCall.enqueue(new retrofit2.Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {

                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        finish();

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {
                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private String check_string(String string) {

        // Maps null, the text "null" and the empty text to "0", and returns anything else
        // unchanged. For example, null gives "0" and "ABC" gives "ABC".
        return (string == null || TextUtils.equals(string, "null") || TextUtils.isEmpty(string) || string.equalsIgnoreCase("")) ? "0" : string;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The home arrow always opens a new car list and finishes this screen, rather than
            // simply going back.
            case android.R.id.home:
                Intent i = new Intent(this, Activity_My_Cars.class);
                startActivity(i);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing and clearing the field means callbacks that arrive after pausing skip the
        // dismiss because dialog is null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Db_Update event) {
        // Takes messages containing "update" and splits them on underscores. The second token
        // becomes the plate; for example "update_ABC123" gives "ABC123". A message without an
        // underscore has no second token, and get(1) throws.
        if (event.getMessage().contains("update")) {
            List<String> remoteMSg = Arrays.asList(event.getMessage().split("\\_"));

            edt_plate_number.setText(remoteMSg.get(1));

        }
    }

    /**
     * Shows the custom toast layout centred on screen for the long duration.
     */
    public void CustomToast() {
        View toastView = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
