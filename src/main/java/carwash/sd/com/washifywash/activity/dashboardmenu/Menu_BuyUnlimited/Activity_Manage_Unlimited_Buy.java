/*
 * Lets a customer add a vehicle to their account or manage one already saved, choosing the mode
 * from the launching intent's extras. In add mode the user photographs a plate or picks an image
 * from the gallery. The image is uploaded to an S3 bucket on a background task, and the resulting
 * public URL goes to a plate-verification endpoint whose answer can fill the plate field before
 * save_car posts the vehicle. In manage mode the vehicle is loaded by id, and the buttons are
 * wired to update, delete, extend or cancel according to the status passed in. Year, make and
 * model spinners cascade through network calls: a chosen year loads makes, and a chosen make loads
 * models. One shared dialog field holds the current progress dialog, which loading() replaces,
 * network callbacks dismiss and onPause clears.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited;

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
import android.view.LayoutInflater;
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
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_SIgnUp_Unlimited_Custom;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year_Data;
import carwash.sd.com.washifywash.activity.sidebarmenu.menu_payment.Activity_Payment_Setting_ManageVehicle;
import carwash.sd.com.washifywash.activity.thank_you_screen.Activity_SaveVehicle_ThankYou_Buy;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the permission-result callback so the combined camera and storage request started in
 * requestCameraPermission(String) comes back through onRequestPermissionsResult.
 */
public class Activity_Manage_Unlimited_Buy extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    ImageView img_plate;
    TextView rel_take_picture, rel_save_picture, rel_license_plate, rel_desc_plate;
    ProgressDialog progress;
    ImageView img_status;
    TextView txt_status;
    /**
     * Public URL of the uploaded plate image, set in LongOperation.onPostExecute; it stays empty
     * until an upload finishes and is sent with save_car, update_car and the custom sign-up
     * intent.
     */
    String FinalPath = "";
    TextView txt_cancel_subscription;
    EditText edt_plate_number,edt_rfid_tag;
    CardView card_manually,card_body;
    LinearLayout lin_status,lin_scan_car;
    /**
     * Makes returned for the chosen year; spinner row positions are mapped back into this list to
     * get the key sent to the server.
     */
    List<Model_Get_Car_Year_Data> info_brand;
    /**
     * Models returned for the chosen make; row r of the model spinner maps to entry r - 1 because
     * row 0 is the placeholder.
     */
    List<Model_Get_Car_Year_Data> info_model;
    Gson gson;
    Spinner spinner_year,spinner_brand,spinner_model;
    Costum_Dialog costum_dialog;
    ArrayAdapter<String> adapter;
    /**
     * Static output path of the uCrop crop, written before the crop starts and read again when the
     * crop result arrives with request code 11000.
     */
    public static String cover_path_new = "";
    /**
     * Local file path of the most recently captured or picked image, set by several
     * onActivityResult branches and read by recognize_car.
     */
    String coverPath;
    private Uri fileUri;
    /**
     * The one progress dialog reachable by callbacks; loading() overwrites it, each network
     * callback dismisses it if present, and onPause sets it back to null.
     */
    Dialog dialog;
    private AmazonS3Client s3Client;
    private static final int REQUEST_CAMERA = 10;
    SaveData saveData;
    Button btn_change_subscription,btn_new_change_subscription,btn_extend_subscription;
    LinearLayout add_credit_card;
    String CreditCardProfile;
    Bundle extras;
    EventBus myEventBus;
    TextView txt_rfid;
    private String Publishable_Key = "YOUR_PUBLISHABLE_KEY";
    private String Secret_Key = "YOUR_SECRET_KEY";
    /**
     * KEY, SECRET and AWS_BUCKET are filled from SaveData in init and read by LongOperation to
     * build the S3 credentials and choose the target bucket.
     */
    public String KEY = "";
    public String SECRET = "";
    public String AWS_BUCKET = "";
    private BasicAWSCredentials credentials;
    String str_img_url = "";
    /**
     * Spinner positions used to restore a saved vehicle's make, model and year once the lists
     * load; index_brand and index_year are never reset, so a previous match carries over.
     */
    int index_brand = 0;
    int index_model = 0;
    int index_year = 0;
    private static final int REQUEST_IMAGE = 100;
    /**
     * Static, so it is shared by every instance of this activity; takePicture sets it and the
     * REQUEST_IMAGE branch of onActivityResult reads it after the camera app returns.
     */
    private static File destination;
    /**
     * Request code for the combined camera and storage permission request;
     * onRequestPermissionsResult only handles this code.
     */
    private final int CAMERA_SCAN_TEXT = 19;
    private final int LOAD_IMAGE_RESULTS = 12;
    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;
    /**
     * Year, make key and model key that are sent when the vehicle is saved or updated, set by the
     * spinner listeners or by get_car_by_id.
     */
    String str_spinner_year,str_spinner_brand,str_spinner_model;
    /**
     * Vehicle details filled by get_car_by_id through check_string, so a missing value is held as
     * "0" rather than null.
     */
    String vehicle_status,vehicle_vehicle_id,vehicle_assign,vehicle_change,vehicle_customer_id,vehicle_is_decline,vehicle_is_recurring;
    String vehicle_is_service_expired,vehicle_is_unlimited,vehicle_is_suspend,vehicle_is_cancelled,vehicle_next_payment_date;
    String vehicle_rfid_tag,vehicle_service_id,vehicle_service_name,vehicle_service_price,vehicle_unlimited_month_duration,vehicle_vehicle_model;
    String vehicle_vehicle,vehicle_next_payment_date_on_renew_or_extend;
    /**
     * Subscription details read from the intent extras and forwarded unchanged to the thank-you
     * screen after a successful save.
     */
    String Subscription_Name,Subscription_Price,Subscription_Id,Subscription_Duration,Subscription_Tax,Subscription_Total,Subscription_FirstMonth;
    /**
     * Remembers which source the user picked in selectImage, so onRequestPermissionsResult can
     * open the camera or the gallery once access is granted.
     */
    Boolean fromCamera=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__manage__unlimited);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.titleaddvehicle);
        this.getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        costum_dialog = new Costum_Dialog(Activity_Manage_Unlimited_Buy.this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // A permit-all thread policy lets blocking work run on the main thread without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Initial year before the year spinner's listener runs; 1904 is also the oldest entry in
        // the year list built in init.
        str_spinner_year = "1904";
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // init runs before EventBus registration, so the views exist by the time onEvent can write
        // into the plate field; the isRegistered guard stops a second registration from throwing.
        init();
        myEventBus = EventBus.getDefault();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    private void init() {

        spinner_year = (Spinner) findViewById(R.id.spinnercarYear);
        spinner_brand = (Spinner) findViewById(R.id.spinnercarBrand);
        spinner_model = (Spinner) findViewById(R.id.spinnercarModel);
        // The make spinner stays disabled until a year is selected, and the model spinner is not
        // clickable until a make is selected, which enforces the year, make, model order.
        spinner_brand.setEnabled(false);
        spinner_model.setClickable(false);
        edt_plate_number = (EditText) findViewById(R.id.edt_plate_number);
        edt_rfid_tag = (EditText) findViewById(R.id.edt_rfid);
        btn_change_subscription = (Button) findViewById(R.id.btn_change_subscription);
        btn_new_change_subscription = (Button) findViewById(R.id.btn_new_change_subscription);
        btn_extend_subscription = (Button) findViewById(R.id.btn_extend_subscription);
        lin_scan_car = (LinearLayout) findViewById(R.id.lin_scan_car);
        add_credit_card = (LinearLayout)findViewById(R.id.add_credit_card);
        rel_take_picture=(TextView)findViewById(R.id.rel_takepict);
        card_manually=(CardView)findViewById(R.id.card_manually);
        card_body=(CardView)findViewById(R.id.card_body);
        rel_save_picture=(TextView)findViewById(R.id.rel_savepict);
        rel_license_plate=(TextView)findViewById(R.id.txt_license_plate);
        rel_desc_plate=(TextView)findViewById(R.id.desc_plate);
        img_plate=(ImageView)findViewById(R.id.img_car);
        txt_rfid = (TextView)findViewById(R.id.textView36);
        txt_cancel_subscription= (TextView)findViewById(R.id.txt_cancel_subscription);
        lin_status = (LinearLayout)findViewById(R.id.lin_status);
        img_status = (ImageView)findViewById(R.id.img_status);
        txt_status = (TextView)findViewById(R.id.txt_status);


        txt_cancel_subscription.setVisibility(View.GONE);

        saveData = new SaveData(getApplicationContext());
        CreditCardProfile = saveData.getPermanentCardNumber();
        gson = new GsonBuilder().create();

        // Concatenating with "" turns a null stored value into the text "null" instead of null;
        // these values later build the S3 credentials and bucket name.
        KEY=""+saveData.getKEY();
        SECRET=""+saveData.getSECRET();
        AWS_BUCKET=""+saveData.getAWS_BUCKET();

        // No stored card, meaning an empty string or "0", disables the main button and shows the
        // add-card link; onResume repeats this check so the button unlocks after returning from
        // payment settings.
        if(CreditCardProfile.equalsIgnoreCase("") || CreditCardProfile.equalsIgnoreCase("0")){
            btn_change_subscription.setEnabled(false);
            btn_change_subscription.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.second_general_color));
            add_credit_card.setVisibility(View.VISIBLE);
        }else{
            btn_change_subscription.setEnabled(true);
            btn_change_subscription.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.crd_save_card_color));
            add_credit_card.setVisibility(View.GONE);
        }
        add_credit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Payment_Setting_ManageVehicle.class);
                startActivity(i);
            }
        });


        // Manage mode needs vehicle_vehicle_id and vehicle_status from these extras; the
        // subscription values are only passed through to the thank-you screen after a save.
        extras = getIntent().getExtras();
        if (extras != null) {
            vehicle_vehicle_id =extras.getString("vehicle_vehicle_id");
            vehicle_status =extras.getString("vehicle_status");

            Subscription_Name = extras.getString("sub_name");
            Subscription_Price = extras.getString("sub_price");
            Subscription_Id = extras.getString("sub_id");
            Subscription_Duration = extras.getString("sub_duration");
            Subscription_Tax = extras.getString("sub_tax");
            Subscription_Total = extras.getString("sub_total_price");
            Subscription_FirstMonth = extras.getString("sub_first_month_discount");
        }else{
            Subscription_Name = "";
            Subscription_Price = "";
            Subscription_Id = "";
            Subscription_Tax = "";
            Subscription_Total = "";
            Subscription_FirstMonth = "";
        }


        // Add mode runs when there are no extras or when "from" is "cars"; the null check comes
        // first, so getString is never reached without extras.
        if(extras == null || extras.getString("from").equalsIgnoreCase("cars")){
            btn_extend_subscription.setVisibility(View.GONE);
            card_body.setVisibility(View.GONE);
            card_manually.setVisibility(View.VISIBLE);
            lin_scan_car.setVisibility(View.VISIBLE);
            rel_take_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // let the user pick camera or gallery
                    selectImage(1);
                }
            });

            // Manual entry clears any recognized plate and swaps the scan area for the entry form.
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

            // Unlike manual entry, this keeps the plate that verify_plate already wrote into the
            // field and only switches to the form.
            rel_save_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    card_body.setVisibility(View.VISIBLE);
                    card_manually.setVisibility(View.GONE);
                    lin_scan_car.setVisibility(View.GONE);
                    lin_status.setVisibility(View.GONE);
                }
            });

            btn_change_subscription.setText("SAVE VEHICLE");
            btn_change_subscription.setTextColor(Color.WHITE);
            btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the plate is checked; year, make and model are sent as whatever the
                    // spinners last set, which may be the placeholder defaults.
                    if(!edt_plate_number.getText().toString().equalsIgnoreCase("")){

                        save_car();

                    }else{
                        costum_dialog.missingDialog("",gson.toJson("Please enter the plate number"));
                    }


                }
            });
            // The button is hidden, but its listener still forwards the current image URL, spinner
            // values, RFID and plate to the custom sign-up screen.
            btn_new_change_subscription.setVisibility(View.GONE);

            btn_new_change_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(Activity_Manage_Unlimited_Buy.this, Activity_SIgnUp_Unlimited_Custom.class);
                    i.putExtra("car_url_image",FinalPath );
                    i.putExtra("car_year",str_spinner_year );
                    i.putExtra("car_make",str_spinner_brand );
                    i.putExtra("car_model",str_spinner_model );
                    i.putExtra("car_rfid_tag",edt_rfid_tag.getText().toString() );
                    i.putExtra("car_plate",edt_plate_number.getText().toString() );
                    startActivity(i);
                }
            });




        }else{
            // get_car_by_id is asynchronous, so the status branches below configure buttons from
            // the status in the extras before the vehicle's details have arrived.
            lin_scan_car.setVisibility(View.GONE);
            get_car_by_id(vehicle_vehicle_id);

            // A recurring plan is cancellable only when the stored app setting is "1"; in that
            // case every input is locked and the cancel link is the only action.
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

            }else if (vehicle_status.equalsIgnoreCase("Not Unlimited")) {

                btn_extend_subscription.setVisibility(View.GONE);
                btn_change_subscription.setText("UPDATE");

                btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Loading details");
                        update_car();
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
            } else if (vehicle_status.equalsIgnoreCase("Prepaid")) {

                spinner_year.setEnabled(false);
                spinner_model.setEnabled(false);
                spinner_brand.setEnabled(false);
                edt_rfid_tag.setEnabled(false);
                edt_plate_number.setEnabled(false);

                btn_change_subscription.setVisibility(View.GONE);
                btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Processing!");
                        extend_subscription();
                    }
                });
            }else if (!vehicle_status.equalsIgnoreCase("Prepaid") ||  !vehicle_status.equalsIgnoreCase("Recurring")) {
                btn_extend_subscription.setText("DELETE");

                btn_extend_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Processing!");
                        delete_car();
                    }
                });

                btn_change_subscription.setText("UPDATE");
                btn_change_subscription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading("Processing!");
                        update_car();
                    }
                });

            }
        }


        // In manage mode this runs before the get_car_by_id response arrives, so the plate field
        // first shows the vehicle id and is replaced by the license plate when the response lands.
        edt_plate_number.setText(vehicle_vehicle_id);
        edt_rfid_tag.setText(vehicle_rfid_tag);







        // Builds years from 1904 through next year, appends the placeholder, then reverses the
        // list; if the current year is 2024, the list reads "Choose a Year", "2025", "2024", down
        // to "1904".
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = 1904; i <= thisYear+1; i++) {
            years.add(Integer.toString(i));
        }

        years.add("Choose a Year");

        Collections.reverse(years);

        // Creating adapter for spinner
        adapter = new ArrayAdapter<String>(this, R.layout.custom_spinner, years);
        // The adapter is kept in a field so get_car_by_id can search it for the stored year's
        // position.
        spinner_year.setAdapter(adapter);

        spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting the placeholder row sends year 2019 instead; every selection enables
                // the make spinner, shows a progress dialog and requests makes for that year.
                String selectedItem = parent.getItemAtPosition(position).toString();
                str_spinner_year = selectedItem;
                if (str_spinner_year.equalsIgnoreCase("Choose a Year")) {
                    selectedItem = "2019";
                    str_spinner_year = selectedItem;
                }
                spinner_brand.setEnabled(true);
                loading("Loading details");
                get_Brands_By_Year(selectedItem);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Requests camera and storage permissions together, then opens the camera
     * or the gallery depending on the given type once they are granted.
     */
    private void requestCameraPermission( final String type) {
        // Each check returns 0 when granted and -1 when denied, so the sum equals
        // PERMISSION_GRANTED only when both are granted; camera granted with storage denied gives
        // 0 + -1 = -1 and triggers a request.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){

            // The rationale dialog is shown only if the user denied before; its OK button sends
            // the same two-permission request, and Cancel leaves nothing opened.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // The user has already once denied the permission. We will
                // show him explanation why those permissions are needed
                // and once requestPermissions() is called the permission dialog will appear again.

                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Manage_Unlimited_Buy.this);
                builder.setMessage("Camera and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Activity_Manage_Unlimited_Buy.this,
                                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                CAMERA_SCAN_TEXT);
                    }
                });
                builder.setNeutralButton("Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();

            } else {

                // The first time the permission is asked, or the never ask again
                // was checked. Both these cases have the same flow, we just
                // request the permission here.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMERA_SCAN_TEXT);
            }
        }else {
            // With access already granted the choice is handled at once: "camera" leads to
            // takePicture, and any other type opens the gallery with request code 1.
            if (type.equalsIgnoreCase("camera"))
                takePicture();
            else {
                galleryIntent(1);
            }
        }
    }

    /**
     * fromCamera is set before the permission request because, when a prompt appears, the choice
     * is read back later in onRequestPermissionsResult rather than from the type argument.
     */
    private void selectImage(final int btnID) {
        final CharSequence[] items = {"from camera", "from gallery","cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a method");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("from camera")) {

                    fromCamera=true;
                    requestCameraPermission("camera");


                } else if (items[item].equals("from gallery")) {
                    fromCamera=false;
                    requestCameraPermission("gallery");
                } else if (items[item].equals("cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Requests the camera permission only.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * Sends the uploaded image's public URL together with the server and company ids and the
     * shared key; only the first data entry of the response is read.
     */
    private void verify_plate(String img_url) {


        Model_Send_Plate_for_Verify plate_for_verify = new Model_Send_Plate_for_Verify();
        plate_for_verify.setServerID(saveData.getPermanentServerID());
        plate_for_verify.setKey(Links.Secretkey);
        plate_for_verify.setCompanyID(saveData.getPermanentCompanyID());
        plate_for_verify.setLicensePlateImageUrl(img_url);
        API api = APIClient.getApiNoToken();
        Call<Model_Response_Verify_Plate> userCallbackCall = api.verify_plate(plate_for_verify);
        userCallbackCall.enqueue(new Callback<Model_Response_Verify_Plate>() {
            @Override
            public void onResponse(Call<Model_Response_Verify_Plate> call, Response<Model_Response_Verify_Plate> response) {
                if (dialog != null)
                    dialog.dismiss();
                // gson.toJson(null) produces the text "null", so this comparison is how a missing
                // response body is detected.
                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        // The accuracy string must be non-empty and parse above 85: "92.5" fills
                        // the plate label and field with a green status, while "80" or "" shows
                        // the orange retry message.
                        if (!response.body().getData().get(0).getLicensePlateAccuracy().equalsIgnoreCase("")) {

                            if (Double.valueOf(response.body().getData().get(0).getLicensePlateAccuracy()) > 85) {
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
                        }else{
                            lin_status.setVisibility(View.VISIBLE);
                            lin_status.setBackgroundColor(Color.parseColor("#F8A12B"));
                            txt_status.setText("Please take a new picture or add vehicle manualy.");
                        }

                    } else {
                        // A status other than "1" shows the server's message after gson.toJson,
                        // which wraps it in double quotes just like the literal messages passed
                        // here.
                        costum_dialog.warningDialog("", gson.toJson(response.body().getMessage()));
                    }
                } else {
                    costum_dialog.warningDialog("", gson.toJson("Something went wrong"));
                }
            }

            @Override
            public void onFailure(Call<Model_Response_Verify_Plate> call, Throwable t) {

                costum_dialog.warningDialog("", gson.toJson("An error ocurred"));
                if (dialog != null)
                    dialog.dismiss();

            }


        });

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        switch (requestCode) {
            case CAMERA_SCAN_TEXT:{
                // Two entries are read because the request asked for two permissions; both must be
                // 0 for the sum to equal PERMISSION_GRANTED, as in the pre-check.
                if( grantResults.length > 0 && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        ){

                    if(fromCamera)
                    takePicture();
                    else
                        galleryIntent(1);
                }else {
                    // Permission has been denied before. At this point we should show a dialog to
                    // user and explain why this permission is needed and direct him to go to the Settings.

                    Toast.makeText(this, "Please grant the permissions to be able to process with the scanning!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }

    /**
     * The id is used as the request code; 1 is the code onActivityResult treats as a gallery pick
     * that uploads straight away without cropping.
     */
    private void galleryIntent(int id) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, id);
    }

    /**
     * Capturing without EXTRA_OUTPUT returns only a small bitmap in the "data" extra, which the
     * request-code-7 branch writes to a JPEG file.
     */
    private void cameraIntent(int id) {
        if (id == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 7);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled capture, pick or crop leaves the image,
        // paths and UI unchanged.
        if (resultCode == Activity.RESULT_OK) {
            final File direct = new File(Environment.getExternalStorageDirectory() + "/android/plateapp/");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            // Compresses the thumbnail as JPEG at quality 100 and writes it to a file named after
            // the current millisecond; this branch only previews the image and starts no upload.
            if (requestCode == 7 && data != null) {
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File destination = new File(Environment
                        .getExternalStoragePublicDirectory("/android/plateapp/"),
                        System.currentTimeMillis() + ".jpeg");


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
            } else if (requestCode == 1 && data != null)  {
                try {
                    Uri selectedImage = data.getData();

                    fileUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    assert cursor != null;
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    coverPath = cursor.getString(columnIndex);

                    img_plate.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                     // This value is temporary; onPostExecute overwrites str_img_url with the
                     // uploaded image's URL before verification.
                     str_img_url = "www.google.com";
                    rel_desc_plate.setVisibility(View.VISIBLE);
                    rel_license_plate.setVisibility(View.VISIBLE);
                    rel_save_picture.setVisibility(View.VISIBLE);
                    rel_take_picture.setText("Retake");
                    rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                    loading("Processing!");

                    String fileName = saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID()+ "_" + System.currentTimeMillis();
                    new Activity_Manage_Unlimited_Buy.LongOperation().execute(fileName, coverPath);

                    cursor.close();
                }catch (Exception e){
                }

            }else if(requestCode==LOAD_IMAGE_RESULTS){
                performCrop(data.getData());
                fileUri = data.getData();
            }else if (requestCode == RESULT_CROP) {

                // the cropped image comes back as a bitmap in the extras
                Bitmap selectedBitmap = data.getExtras().getParcelable("data");

                img_plate.setImageBitmap(selectedBitmap);

                img_plate.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else if (requestCode == REQUEST_IMAGE) {


                coverPath = destination.getAbsolutePath();

                final File dir = new File(Environment.getExternalStorageDirectory() + "/OpenALPR/");
                if (!dir.exists()) dir.mkdirs();

                final Uri uri = Uri.fromFile(new File(coverPath));


                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(Color.parseColor("#4B8EFF"));

                options.setStatusBarColor(Color.parseColor("#4B8EFF"));
                options.setActiveWidgetColor(Color.parseColor("#4B8EFF"));
                options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));

                // Every crop writes to the same imagetest.jpeg file, so each new capture replaces
                // the previous cropped image.
                cover_path_new = Environment.getExternalStorageDirectory() + "/" + "OpenALPR" + "/" + "imagetest.jpeg";
                UCrop.of(uri, Uri.fromFile(new File(cover_path_new)))
                        .withAspectRatio(16, 9)
                        .withOptions(options)
                        .withMaxResultSize(1024, 728)
                        .start(this, 11000);

            }else if( requestCode == 11000) {

                img_plate.setImageBitmap(createBitMap(cover_path_new));
                rel_desc_plate.setVisibility(View.VISIBLE);
                rel_license_plate.setVisibility(View.VISIBLE);
                rel_save_picture.setVisibility(View.VISIBLE);
                rel_take_picture.setText("Retake");
                rel_take_picture.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.new_grey));
                loading("Processing!");

                String fileName = saveData.getPermanentServerID() + "_" + saveData.getPermanentCompanyID()+ "_" + System.currentTimeMillis();
                new Activity_Manage_Unlimited_Buy.LongOperation().execute(fileName, cover_path_new);
            }

        }
    }

    /**
     * Uploads the image off the main thread; params[0] is the object name and params[1] the local
     * path, and the result is the object's URL, or null when no path was given.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String fileName = params[0];
            String selectedImagePath = params[1];

            if (selectedImagePath != null) {
                // The client is a new local set to null, so the check below always passes and a
                // fresh client is built for every upload.
                AmazonS3 s3Client = null;
                File file = new File(selectedImagePath);

                if (s3Client == null) {
                    // HTTPS with no automatic retries and a socket timeout of 1 * 60 * 1000 =
                    // 60000 ms, in region US_EAST_1.
                    ClientConfiguration clientConfig = new ClientConfiguration();
                    clientConfig.setProtocol(Protocol.HTTPS);
                    clientConfig.setMaxErrorRetry(0);
                    clientConfig.setSocketTimeout(1 * 60 * 1000);
                    BasicAWSCredentials credentials = new BasicAWSCredentials(KEY,SECRET);
                    s3Client = new AmazonS3Client(credentials, clientConfig);
                    s3Client.setRegion(Region.getRegion(Regions.US_EAST_1));
                }

                try {
                    FileInputStream stream = new FileInputStream(file);
                    ObjectMetadata objectMetadata = new ObjectMetadata();

                    Log.d("messge", "converting to bytes");
                    objectMetadata.setContentLength(file.length());
                    objectMetadata.setContentType("image/jpeg");
                    // The extension is computed only for the log line; the object key always ends
                    // in ".jpeg" and the content type is always image/jpeg.
                    String[] s = selectedImagePath.split("\\.");
                    String extenstion = s[s.length - 1];
                    Log.d("messge", "set content length : " + file.length() + "sss" + extenstion);

                    PutObjectRequest putObjectRequest = new PutObjectRequest(AWS_BUCKET, "licenseplateimages/" + fileName +".jpeg",
                            stream, objectMetadata);
                    // The public-read ACL lets the verification service fetch the image by its
                    // plain URL.
                    putObjectRequest = putObjectRequest.withCannedAcl(CannedAccessControlList.PublicRead);
                    PutObjectResult result = s3Client.putObject(putObjectRequest);
                    if (result == null) {
                        Log.e("AMAZON-RESULT", "NULL");
                    } else {
                        Log.e("AMAZON-RESULT", result.toString());
                    }


                } catch (final Exception e) {
                    Log.d("ERRORR", " " + e.getMessage());
                    e.printStackTrace();

                }
                // The photo's URL: the uploaded object at the endpoint the client uploaded to.
                return s3Client.getUrl(AWS_BUCKET, "licenseplateimages/" + fileName + ".jpeg").toString();
            }else{
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means the image path could not be resolved; the dialog is closed here, while on
            // success it stays open until verify_plate's callback dismisses it.
            if (result == null) {
                if (dialog != null)
                    dialog.dismiss();
                costum_dialog.warningDialog("",gson.toJson("Could not find the filepath of the selected file"));
                return;
            }
            // FinalPath keeps the URL for save_car and update_car, so a vehicle saved after a
            // photo carries its plate image.
            str_img_url = result;
            FinalPath = result;
            verify_plate(str_img_url);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Rotates about the origin with filtering on; createBitmap recomputes the bounds, so a 400 by
     * 300 bitmap turned 90 degrees comes back 300 by 400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
     * callers may get null.
     */
    public Bitmap createBitMap(String path) {
        File file = new File(path);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size image to destination; the result returns
     * as REQUEST_IMAGE, where cropping starts.
     */
    public void takePicture() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/OpenALPR/");
        if (!folder.exists())
            folder.mkdir();
        // The "hh" pattern is 12-hour, so the name carries no AM/PM marker.
        String name = dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");
        destination = new File(folder, name + ".jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(destination));
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public String dateToString(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Asks any installed crop app for a 1:1 crop scaled to 280 by 280 pixels and returned as a
     * bitmap in the result extras instead of a file.
     */
    private void performCrop(Uri picUri) {
        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            costum_dialog.warningDialog("",errorMessage);
        }
    }



    /**
     * Recognize a car using openALPR service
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
        Call<Model_OpenAlpr_Response> userCallbackCall = apiService.recognize_car_by_image(secret_key, recognize_vehicle, country, state, return_image,
                topn, prewarp, coverPart);
        userCallbackCall.enqueue(new Callback<Model_OpenAlpr_Response>() {
            @Override
            public void onResponse(Call<Model_OpenAlpr_Response> call, Response<Model_OpenAlpr_Response> response) {

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    // When the response flags an error, no message is shown and the plate field is
                    // left as it was; otherwise the top candidate's plate fills the field.
                    if (!response.body().isError()) {
                        if (!response.body().getResults().isEmpty()) {
                            edt_plate_number.setText("" + response.body().getResults().get(0).getPlate());
                        } else {
                            costum_dialog.warningDialog("", "Plate not recognized");
                        }
                    }

                } else {
                    costum_dialog.warningDialog("", "An error occurred");
                }

            }

            @Override
            public void onFailure(Call<Model_OpenAlpr_Response> call, Throwable t) {

                costum_dialog.warningDialog("", "failure:" +t.getMessage().toString());

            }
        });
    }
    /**
     * Loads one vehicle and copies its fields through check_string, so any missing value becomes
     * "0"; the plate and RFID fields are then overwritten with the server values.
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
        userCallbackCall.enqueue(new Callback<Model_Get_Specific_Car>() {
            @Override
            public void onResponse(Call<Model_Get_Specific_Car> call, Response<Model_Get_Specific_Car> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().toString().equalsIgnoreCase("1")) {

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
                        vehicle_vehicle = check_string(response.body().getData().get(0).getMake());
                        vehicle_vehicle_id = check_string(response.body().getData().get(0).getVehicleID());
                        vehicle_next_payment_date_on_renew_or_extend = check_string(response.body().getData().get(0).getNextPaymentDateOnPrepaidExtend());
                        str_spinner_brand = check_string(response.body().getData().get(0).getMake());
                        str_spinner_model = check_string(response.body().getData().get(0).getModal());
                        vehicle_vehicle_model = check_string(response.body().getData().get(0).getModal());
                        str_spinner_year = check_string(response.body().getData().get(0).getYear());

                        edt_plate_number.setText(response.body().getData().get(0).getLicensePlate());
                        edt_rfid_tag.setText(vehicle_rfid_tag);

                        // Finds the stored year's position in the year list; a year such as "0"
                        // matches no row, index_year keeps its earlier value, and position 0 is
                        // the placeholder that sends 2019.
                        for(int i = 0; i < adapter.getCount(); i+=1){

                            if(str_spinner_year.equalsIgnoreCase(adapter.getItem(i ))){
                                index_year = i;
                            }
                        }

                        // Changing the year selection starts the chain: the year listener loads
                        // makes, populateSpinner_Brand selects the stored make, the make listener
                        // loads models and populateSpinner_Model selects the stored model.
                        spinner_year.setSelection(index_year);

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Get_Specific_Car> call, Throwable t) {

                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null)
                    dialog.dismiss();

            }


        });

    }

    /**
     * Builds the new vehicle from the spinner values, the plate and RFID fields and FinalPath,
     * which is empty when no photo was uploaded; the server and key sit on the outer object.
     */
    private void save_car() {

        loading("Saving Vehicle..");
        Model_Send_Data_Save_Car send_car = new Model_Send_Data_Save_Car();
        Model_Send_Data_Save_Car_Data data = new Model_Send_Data_Save_Car_Data();
        data.setCompanyID(saveData.getPermanentCompanyID());
        data.setCustomerID(saveData.getPermanentCustomerID());
        data.setMake(str_spinner_brand);
        data.setModel(str_spinner_model);
        data.setVehicleYear(str_spinner_year);
        data.setPlateNumber(edt_plate_number.getText().toString());
        data.setrFIDTag(edt_rfid_tag.getText().toString());
        data.setLicensePlateImageUrl(FinalPath);
        send_car.setServerID(saveData.getPermanentServerID());
        send_car.setKey(Links.Secretkey);
        send_car.setVehicleInformation(data);

        API api = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> userCallbackCall = api.save_car(send_car);
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        Intent i = new Intent(Activity_Manage_Unlimited_Buy.this, Activity_SaveVehicle_ThankYou_Buy.class);
                        i.putExtra("platenumber",edt_plate_number.getText().toString());
                        i.putExtra("sub_name",Subscription_Name);
                        i.putExtra("sub_price",Subscription_Price);
                        i.putExtra("sub_id",Subscription_Id);
                        i.putExtra("sub_duration",Subscription_Duration);
                        i.putExtra("sub_tax",Subscription_Tax);
                        i.putExtra("sub_total_price",Subscription_Total);
                        i.putExtra("sub_first_month_discount",Subscription_FirstMonth);
                        // CLEAR_TOP with NEW_TASK starts the thank-you screen; this activity does
                        // not finish itself here.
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
                if (dialog != null)
                    dialog.dismiss();

            }


        });
    }

    /**
     * Same payload as save_car plus vehicle_vehicle_id, which get_car_by_id replaced with the id
     * returned by the server; callers show the progress dialog before calling this.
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
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {

                        backtoList();

                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error occurred");
                if (dialog != null)
                    dialog.dismiss();

            }


        });

    }

    /**
     * Sends only the ids and key; the server decides the extension, and on status "1" the user
     * returns to the vehicle list.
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
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                     backtoList();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null)
                    dialog.dismiss();


            }


        });
    }

    /**
     * Each response replaces info_brand and rebuilds the make spinner before attaching its
     * listener, so the listener always reads the current list.
     */
    private void get_Brands_By_Year(String year) {

        Model_Send_Year_Server_Key send_year_server_key = new Model_Send_Year_Server_Key();
        send_year_server_key.setYear(year);
        send_year_server_key.setServerID(saveData.getPermanentServerID());
        send_year_server_key.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();
        Call<Model_Get_Car_Year> userCallbackCall = api.get_Cars_Brand_By_Year(send_year_server_key);
        userCallbackCall.enqueue(new Callback<Model_Get_Car_Year>() {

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

                            // A null view is skipped, and index_model is reset so a new make does
                            // not reuse the previous make's model row unless populateSpinner_Model
                            // finds a match.
                            if (v != null) {
                                spinner_model.setClickable(true);
                                index_model = 0;
                                // Row positions line up with info_brand because
                                // populateSpinner_Brand puts the placeholder in row 0 and copies
                                // entries from index 1 on; for entries A, B, C the rows are
                                // placeholder, B, C, and row 2 sends C's key.
                                str_spinner_brand = info_brand.get(position).getKey();
                                loading("Loading details");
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
                if (dialog != null)
                    dialog.dismiss();


            }


        });

    }

    public void get_model_by_brand(String brand) {

        Model_Send_Car_Model send_make = new Model_Send_Car_Model();
        send_make.setServerID(saveData.getPermanentServerID());
        send_make.setVehicleMake(brand);
        send_make.setKey(Links.Secretkey);

        API api = APIClient.getApiNoToken();
        Call<Model_Get_Car_Year> totclient = api.get_Cars_Model_By_Brand(send_make);
        totclient.enqueue(new Callback<Model_Get_Car_Year>() {

            @Override
            public void onResponse(Call<Model_Get_Car_Year> call,
                                   Response<Model_Get_Car_Year> response) {


                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    info_model = response.body().getData();
                    populateSpinner_Model();

                    spinner_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

                            // Row 0 is the placeholder, so row r maps to info_model entry r - 1;
                            // for rows placeholder, X, Y, row 2 reads entry 1, Y.
                            if (!str_spinner_brand.equalsIgnoreCase("") && v != null && position != 0) {

                                str_spinner_model = info_model.get(spinner_model.getSelectedItemPosition()-1).getKey();
                                vehicle_vehicle_model = info_model.get(spinner_model.getSelectedItemPosition()-1).getKey();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });



                    if (gson.toJson(response.body().getMessage())
                            .equalsIgnoreCase("Success")) {

                    }

                } else
                    costum_dialog.warningDialog("", "Something is wrong");
            }

            // A failed model request only closes the dialog; the model spinner keeps its previous
            // contents and no message is shown.
            @Override
            public void onFailure(Call<Model_Get_Car_Year> call, Throwable t) {
                if (dialog != null)
                    dialog.dismiss();


            }


        });
    }

    /**
     * Creates and shows a new indeterminate dialog and stores it in the shared field; a dialog
     * that was already open is not dismissed here and can no longer be reached through the field.
     */
    public void loading(String Title) {
        dialog = new MaterialDialog.Builder(Activity_Manage_Unlimited_Buy.this)
                .title(Title)
                .content("Please wait...")
                .progress(true, 0).show();
    }
    private void populateSpinner_Brand() {

        List<String> lables = new ArrayList<String>();
        lables.add("Choose a Make");


        // Starts at index 1 because row 0 holds the placeholder; index_brand is set when an
        // entry's key equals vehicle_vehicle, the make loaded by get_car_by_id, and otherwise
        // keeps its last value.
        for (int i = 1; i < info_brand.size(); i++) {
            lables.add(info_brand.get(i).getValue());
            if(info_brand.get(i).getKey().equalsIgnoreCase(vehicle_vehicle)){
                index_brand = i;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_brand.setAdapter(spinnerAdapter);

        spinner_brand.setSelection(index_brand);

    }

    /**
     * Strips one pair of surrounding double quotes: "\"abc\"" gives abc, while a lone quote
     * character is returned unchanged because at least two characters are required.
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



        // Copies every model after the placeholder, so the matching entry i sits at row i + 1.
        for (int i = 0; i < info_model.size(); i++) {
            lables.add( info_model.get(i).getValue());
            if(info_model.get(i).getKey().equalsIgnoreCase(vehicle_vehicle_model)){
                // labels are shifted by one because of the placeholder entry
                index_model = i + 1;
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_model.setAdapter(spinnerAdapter);
        try {
            // Selecting the row fires the model listener, which sets str_spinner_model, so a
            // restored vehicle keeps its model key without user input.
            spinner_model.setSelection(index_model, true);
        } catch (Exception e) {
        }

    }

    /**
     * On status "1" the server's message is shown and the screen returns to the vehicle list;
     * other statuses only show the message.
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
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        costum_dialog.warningDialog("", response.body().getMessage());
                        backtoList();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null)
                    dialog.dismiss();


            }


        });
    }

    /**
     * Sends the ids and key to end the recurring plan; on success the user returns to the vehicle
     * list.
     */
    private void cancel_subscription() {


        Model_Send_Id_of_Car send_car_id =new Model_Send_Id_of_Car();
        send_car_id.setCompanyID(saveData.getPermanentCompanyID());
        send_car_id.setCustomerID(saveData.getPermanentCustomerID());
        send_car_id.setVehicleid(vehicle_vehicle_id);
        send_car_id.setServerID(saveData.getPermanentServerID());
        send_car_id.setKey(Links.Secretkey);
        API api = APIClient.getApiNoToken();
        Call<Model_Error_Message_Response> userCallbackCall = api.cancel_recurring_subscription(send_car_id);
        userCallbackCall.enqueue(new Callback<Model_Error_Message_Response>() {
            @Override
            public void onResponse(Call<Model_Error_Message_Response> call, Response<Model_Error_Message_Response> response) {
                if (dialog != null)
                    dialog.dismiss();

                if (!gson.toJson(response.body()).equalsIgnoreCase("null")) {
                    if (response.body().getStatus().equalsIgnoreCase("1")) {
                        backtoList();
                    } else {
                        costum_dialog.warningDialog("", response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Model_Error_Message_Response> call, Throwable t) {

                costum_dialog.errorDialog("", "An error ocurred");
                if (dialog != null)
                    dialog.dismiss();


            }


        });
    }

    /**
     * Finishes this screen, then opens the vehicle list with CLEAR_TOP and NEW_TASK so the list is
     * shown fresh.
     */
    private void backtoList() {
        this.finish();
        Intent i = new Intent(this, Activity_My_Cars.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Maps null, the text "null" and the empty string to "0": "null" gives "0" and "Ford" stays
     * "Ford"; TextUtils.isEmpty already covers both null and "".
     */
    private String check_string(String string) {
        if (string == null || TextUtils.equals(string, "null") || TextUtils.isEmpty(string) || string.equalsIgnoreCase("")) {
            return "0";
        } else {
            return string;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate simply finishes this activity.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes any showing progress dialog and drops the reference; callbacks that arrive later
        // see null and skip the dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Db_Update event) {

        // Messages containing "update" are split on underscores and the second piece becomes the
        // plate, so "update_ABC123" sets the field to ABC123.
        if (event.getMessage().contains("update")) {

            List<String> remoteMSG = Arrays.asList(
                    event.getMessage().split("\\_"));

            edt_plate_number.setText(remoteMSG.get(1));
        }

    }

    /**
     * Inflates the custom_toast layout and shows it centred for the long duration.
     */
    public void CustomToast(){
        // Create layout inflator object to inflate toast.xml file
        LayoutInflater inflater = getLayoutInflater();

        // Call toast.xml file for toast layout
        View toastView = inflater.inflate(R.layout.custom_toast, null);

        Toast toast = new Toast(getApplicationContext());

        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG); //setting the duration of toast
        toast.setGravity(Gravity.CENTER, 0, 0);





        toast.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored card because the add-card link opens payment settings, and a card
        // added there must unlock the main button on return; this runs after init and sets the
        // colorPrimary tint.
        saveData = new SaveData(getApplicationContext());
        CreditCardProfile = saveData.getPermanentCardNumber();

        if(CreditCardProfile.equalsIgnoreCase("") || CreditCardProfile.equalsIgnoreCase("0")){
            btn_change_subscription.setEnabled(false);
            btn_change_subscription.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.second_general_color));
            add_credit_card.setVisibility(View.VISIBLE);
        }else{
            btn_change_subscription.setEnabled(true);
            btn_change_subscription.setBackgroundTintList(getApplication().getResources().getColorStateList(R.color.colorPrimary));
            add_credit_card.setVisibility(View.GONE);
        }

    }

}
