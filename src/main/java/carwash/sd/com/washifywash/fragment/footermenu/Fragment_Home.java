/*
 * Home tab, built from locally stored profile values without any network call. It parses the
 * customer's points and the redeem threshold from SaveData and shows them as a progress bar with
 * labels. It then wires the dashboard cards. Buy Unlimited and Buy Washes always open their
 * activities. Available Washes, Redeem, Schedule and the go-unlimited card open theirs only when a
 * customer ID is stored and the verified flag is "1"; otherwise they show the login prompt from
 * custom_alert. It records the selected tab in MainMenu.fragment_selected, and onResume hides the
 * keyboard.
 */
package carwash.sd.com.washifywash.fragment.footermenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.Activity_Available_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.Activity_Buy_Unlimited;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Buy_Washes.Activity_Buy_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.Activity_My_Cars;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Reedem_Washes.Activity_Redeem_Washes;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.Activity_Schedule_My_Cars;
import carwash.sd.com.washifywash.activity.menu.MainMenu;
import carwash.sd.com.washifywash.utils.SaveData;

public class Fragment_Home extends Fragment{
    CardView AvailableWashes,BuyUnlimited,ReedemWashes,SendWashes,BuyWashes,Card_Schedule,card_go_to_unlimited;
    TextView minNr,maxNr;
    TextView HeaderMessage;
    /**
     * maxPoints and totalPoints are parsed once per onCreateView; difference is their gap, for
     * example 100 − 40 = 60.
     */
    int maxPoints,totalPoints,difference;
    int mCount = 0;
    String AppMaxPointsToRedeemFreeWash,CustomerTotalPoints,ShowPointsOnMobileApp;
    SaveData saveData;
    LinearLayout MainLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        saveData = new SaveData(getActivity());
        ShowPointsOnMobileApp = saveData.get_Profile_ShowPointsOnMobileApp();
        CustomerTotalPoints = saveData.get_Profile_CustomerTotalPoints();
        AppMaxPointsToRedeemFreeWash = saveData.get_Profile_AppMaxPointsToRedeemFreeWash();

        ProgressBar progressBar =(ProgressBar) v.findViewById(R.id.progressivbar);
        HeaderMessage = (TextView) v.findViewById(R.id.progressivbarPurpose_tv) ;
        maxNr = (TextView) v.findViewById(R.id.progressivbarEnd_tv) ;
        minNr = (TextView) v.findViewById(R.id.progressivbarStart_tv) ;

        card_go_to_unlimited = (CardView) v.findViewById(R.id.card_go_unlimited);

        MainLinear = (LinearLayout) v.findViewById(R.id.MainLinear);
        // Registering a listener makes the layout clickable, so taps on its empty areas are
        // consumed here instead of reaching views behind it.
        MainLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Integer.valueOf throws NumberFormatException if the stored text is not a decimal
        // integer, for example an empty string.
        if(!saveData.get_Profile_AppMaxPointsToRedeemFreeWash().equals(null) && saveData.get_Profile_AppMaxPointsToRedeemFreeWash() != null ) {
            maxPoints = Integer.valueOf(saveData.get_Profile_AppMaxPointsToRedeemFreeWash());
        }else{
            maxPoints = 0;
        }

        if(!saveData.get_Profile_CustomerTotalPoints().equals(null) && saveData.get_Profile_CustomerTotalPoints() != null ) {
            totalPoints = Integer.valueOf(saveData.get_Profile_CustomerTotalPoints());
        }else{
            totalPoints = 0;
        }

        difference = maxPoints - totalPoints;

        // The maximum is set before the progress because ProgressBar clamps progress to its
        // current maximum. For example, with a threshold of 500 and 300 points, setting the
        // progress first would clamp it against the default maximum of 100. A total above the
        // maximum fills the bar.
        progressBar.setMax(maxPoints);
        progressBar.setProgress(totalPoints);
        // The start label shows the customer's total rather than zero, and the end label shows the
        // threshold. For 40 of 100 points: "40 POINTS", "40", "100".
        HeaderMessage.setText(totalPoints+" POINTS");
        maxNr.setText(""+maxPoints);
        minNr.setText(""+totalPoints);

        AvailableWashes = (CardView) v.findViewById(R.id.avaliblewashes_cardview);
        BuyUnlimited = (CardView) v.findViewById(R.id.unlimitedwashes_cardview);
        ReedemWashes =(CardView) v.findViewById(R.id.redeemwashescardview);
        SendWashes = (CardView) v.findViewById(R.id.SendwashesCardview);
        BuyWashes = (CardView) v.findViewById(R.id.Buywashes_CardView);
        Card_Schedule = (CardView) v.findViewById(R.id.card_schedule);


        // Buying needs no login check, unlike the four gated cards below.
        BuyUnlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), Activity_Buy_Unlimited.class);
                startActivity(i);
            }
        });

        BuyWashes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), Activity_Buy_Washes.class);
                startActivity(i);
            }
        });

        ReedemWashes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The gate needs both a non-empty stored customer ID and the verified flag equal
                // to "1". For example, an ID with the flag "0" gets the login prompt.
                if(!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")){
                    Intent i = new Intent(getActivity(), Activity_Redeem_Washes.class);
                    startActivity(i);
                }else{
                    custom_alert();
                }

            }
        });
        Card_Schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")){
                    Intent go_to_schedule = new Intent(getContext(), Activity_Schedule_My_Cars.class);
                    startActivity(go_to_schedule);
                }else{
                    custom_alert();
                }

            }
        });

        // Despite the card's name, this opens Activity_My_Cars, behind the same login and
        // verification gate.
        card_go_to_unlimited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")){
                    Intent go_to_unlimited = new Intent(getContext(), Activity_My_Cars.class);
                    startActivity(go_to_unlimited);
                }else{
                    custom_alert();
                }

            }
        });

        AvailableWashes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!saveData.getPermanentCustomerID().equalsIgnoreCase("") && saveData.getPermanentisVerified().equalsIgnoreCase("1")){
                    Intent i = new Intent(getActivity(), Activity_Available_Washes.class);
                    startActivity(i);
                }else{
                    custom_alert();
                }
            }
        });

        // Tells MainMenu which footer tab is showing, using the same key scheme as the history and
        // feedback tabs.
        MainMenu.fragment_selected = "home_selected";

        return v;
    }

    @Override
    public void onResume() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onResume();
    }

    /**
     * Shows the login prompt used by every gated card. The OK label is rendered black through
     * HTML, and its listener is empty, so the button only closes the dialog as AlertDialog does by
     * default.
     */
    public void custom_alert(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Info");
        builder.setMessage("Please login or sign up to use this feature")
                .setPositiveButton(Html.fromHtml("<font color='black'>Ok</font>"), dialogClickListener)
                .show();
    }
}
