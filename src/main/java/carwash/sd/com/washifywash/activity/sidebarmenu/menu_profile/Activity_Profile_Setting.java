/*
 * Shows the customer's saved profile as read-only text from SaveData. A stored "0" for address,
 * state, city or ZIP is shown as n/a. The values are read once in onCreate, so the screen shows
 * what SaveData held when it was created. The action bar menu's edit item opens
 * Activity_Edit_Profile, and the home arrow closes this screen.
 */
package carwash.sd.com.washifywash.activity.sidebarmenu.menu_profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.utils.SaveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Activity_Profile_Setting extends AppCompatActivity {

    TextView TxtNameSurname;
    TextView TxtEmail;
    TextView TxtPhone;
    TextView TxtAddress;
    TextView TxtState;
    TextView TxtCity;
    TextView TxtZip;
    SaveData saveData;
    Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__profile__setting);
        getSupportActionBar().setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titleprofilesettings);
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.custom_gradient_bg_header));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
        // Must run first, because it creates SaveData and binds the views used below.
        init_widget();
        // First and last name are joined by one space. Name, email and phone get no n/a
        // placeholder.
        TxtNameSurname.setText(saveData.get_Profile_FirstName()+" "+saveData.get_Profile_LastName());
        TxtEmail.setText(saveData.get_Profile_EmailID());
        TxtPhone.setText(saveData.get_Profile_Phone());
       if(saveData.get_Profile_Address().contentEquals("0")) {
           TxtAddress.setText("n/a");
       }else{ TxtAddress.setText(saveData.get_Profile_Address());

       }
        if(saveData.get_Profile_State().contentEquals("0")){
            TxtState.setText("n/a");
        }else{
            TxtState.setText(saveData.get_Profile_State());
        }
        if(saveData.get_Profile_City().contentEquals("0")){
            TxtCity.setText("n/a");
        }else{
            TxtCity.setText(saveData.get_Profile_City());}

        if(saveData.get_Profile_Zip().contentEquals("0")) {
            TxtZip.setText("n/a");
        }else{
            TxtZip.setText(saveData.get_Profile_Zip());
        }

    }
    /**
     * Creates SaveData and Gson, then binds each text view by its layout ID.
     */
    public void init_widget(){
        saveData = new SaveData(getApplicationContext());
        gson = new GsonBuilder().create();
        TxtNameSurname = (TextView)findViewById(R.id.txt_name_surname);
        TxtEmail  = (TextView)findViewById(R.id.txt_email);
        TxtPhone= (TextView)findViewById(R.id.txt_phone);
        TxtAddress = (TextView)findViewById(R.id.txt_address);
        TxtState = (TextView)findViewById(R.id.txt_state);
        TxtCity = (TextView)findViewById(R.id.txt_city);
        TxtZip = (TextView)findViewById(R.id.txt_zip);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other item is passed to the superclass.
        switch (item.getItemId()) {
            case  R.id.edit_profile:{
                Intent i = new Intent(this,Activity_Edit_Profile.class);
                startActivity(i);
                break;
            }
            case android.R.id.home: {
                finish();
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editprofile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
