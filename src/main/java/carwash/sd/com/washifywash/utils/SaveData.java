/*
 * Stores and reads app state in the context's default SharedPreferences through one Editor, which
 * the constructor creates and every save method reuses. Each save method puts its values and then
 * calls commit, which writes synchronously; the boolean that commit returns is not checked. Each
 * getter reads a single key and returns a fixed default when that key is absent. The defaults
 * differ by key, such as "", "-1", "n/a", "0", "15" or "10". A save and a get must use the same
 * key string for a value to round-trip. ClearAll empties the whole default preferences file, after
 * which every getter returns its default.
 */
package carwash.sd.com.washifywash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every instance reads the same default preferences file of the app, so a value committed through
 * one SaveData is visible through any other.
 */
public class SaveData {
    Context ctx;
    SharedPreferences preferences;
    /**
     * Reused by every save method; each save ends with commit, so no puts are left pending between
     * calls.
     */
    SharedPreferences.Editor editor;

    /**
     * Only the editor is made up front; reads go straight to preferences, so getters see values
     * committed by any other instance.
     */
    public SaveData(Context context) {
        ctx = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = preferences.edit();
    }


    /**
     * Writes all five values under dat_ keys in one commit. As with every save here, passing null
     * to putString removes the key, so its getter then returns the default.
     */
    public void SaveAws(String AWS_BUCKET, String SECRET, String KEY, String Secret_Key, String Publishable_Key){
        editor.putString("dat_AWS_BUCKET",AWS_BUCKET);
        editor.putString("dat_SECRET",SECRET);
        editor.putString("dat_KEY",KEY);
        editor.putString("dat_Secret_Key",Secret_Key);
        editor.putString("dat_Publishable_Key",Publishable_Key);
        editor.commit();
    }

    /**
     * Each dat_ getter falls back to "" when nothing has been saved.
     */
    public String getAWS_BUCKET() {
        return preferences.getString("dat_AWS_BUCKET","");
    }
    public String getSECRET() {
        return preferences.getString("dat_SECRET","");
    }
    public String getKEY() {
        return preferences.getString("dat_KEY","");
    }
    public String getSecret_Key() {
        return preferences.getString("dat_Secret_Key","");
    }
    public String getPublishable_Key() {
        return preferences.getString("dat_Publishable_Key","");
    }


    /**
     * Stores eighteen values under profile_ keys in one commit; the State argument goes to the
     * lowercase key "profile_state", which get_Profile_State reads.
     */
    public void SaveUserProfileInfo(String AppMaxPointsToRedeemFreeWash, String CompanyID, String CustomerID,
                                    String CustomerTotalPoints, String EmailID, String FirstName,
                                    String LastName, String ShowPointsOnMobileApp, String LocationID,
                                    String Phone, String Address, String City, String Zip, String State,
                                    String CardNumber,String CardExpMonth,String CardExpYear,String CardDetails){

        editor.putString("profile_AppMaxPointsToRedeemFreeWash",AppMaxPointsToRedeemFreeWash);
        editor.putString("profile_CompanyID",CompanyID);
        editor.putString("profile_CustomerID",CustomerID);
        editor.putString("profile_CustomerTotalPoints",CustomerTotalPoints);
        editor.putString("profile_EmailID",EmailID);
        editor.putString("profile_FirstName",FirstName);
        editor.putString("profile_LastName",LastName);
        editor.putString("profile_ShowPointsOnMobileApp",ShowPointsOnMobileApp);
        editor.putString("profile_LocationID",LocationID);
        editor.putString("profile_Phone",Phone);
        editor.putString("profile_Address",Address);
        editor.putString("profile_City",City);
        editor.putString("profile_Zip",Zip);
        editor.putString("profile_state",State);
        editor.putString("profile_CardNumber",CardNumber);
        editor.putString("profile_CardExpMonth",CardExpMonth);
        editor.putString("profile_CardExpYear",CardExpYear);
        editor.putString("profile_CardDetails",CardDetails);
        editor.commit();
    }



    /**
     * Point counts default to "0", while IDs, phone and card fields default to "-1", all as
     * strings.
     */
    public String get_Profile_AppMaxPointsToRedeemFreeWash() {
        return preferences.getString("profile_AppMaxPointsToRedeemFreeWash","0");
    }
    public String get_Profile_CompanyID() {
        return preferences.getString("profile_CompanyID","-1");
    }
    public String get_Profile_CustomerID() {
        return preferences.getString("profile_CustomerID","-1");
    }
    public String get_Profile_CustomerTotalPoints() {
        return preferences.getString("profile_CustomerTotalPoints","0");
    }
    public String get_Profile_EmailID() {
        return preferences.getString("profile_EmailID","");
    }
    public String get_Profile_FirstName() {
        // With no profile stored, the first and last name defaults read together as "Please Log
        // In" "or Sign Up".
        return preferences.getString("profile_FirstName","Please Log In");
    }
    public String get_Profile_LastName() {
        return preferences.getString("profile_LastName","or Sign Up");
    }
    public String get_Profile_ShowPointsOnMobileApp() {
        return preferences.getString("profile_ShowPointsOnMobileApp","-1");
    }
    public String get_Profile_LocationID() {
        return preferences.getString("profile_LocationID","-1");
    }
    public String get_Profile_Phone() {
        return preferences.getString("profile_Phone","-1");
    }
    public String get_Profile_Address() {
        // Address parts default to "n/a" rather than "" when no profile has been stored.
        return preferences.getString("profile_Address","n/a");
    }
    public String get_Profile_City() {
        return preferences.getString("profile_City","n/a");
    }
    public String get_Profile_Zip() {
        return preferences.getString("profile_Zip","n/a");
    }
    public String get_Profile_State() {
        return preferences.getString("profile_state","n/a");
    }
    public String get_Profile_CardNumber() {
        return preferences.getString("profile_CardNumber","-1");
    }
    public String get_Profile_CardExpMonth() {
        return preferences.getString("profile_CardExpMonth","-1");
    }
    public String get_Profile_CardExpYear() {
        return preferences.getString("profile_CardExpYear","-1");
    }
    public String get_Profile_CardDetails() {
        return preferences.getString("profile_CardDetails","-1");
    }




    //number verification
    public void SaveNumberVerification(String AskEmailAddress, String IsVerifiedCusotmer, String Message, String Status){
        // The key is spelled "ver_IsVerifiedCusotmer" exactly as getIsVerifiedCustomer reads it;
        // changing either spelling alone breaks the round trip.
        editor.putString("ver_AskEmailAddress",AskEmailAddress);
        editor.putString("ver_IsVerifiedCusotmer",IsVerifiedCusotmer);
        editor.putString("ver_Message",Message);
        editor.putString("ver_Status",Status);
        editor.commit();
    }




    public void SaveAppAllowCancelUnlimited(String AppAllowCancelUnlimited){
        editor.putString("AppAllowCancelUnlimited",AppAllowCancelUnlimited);
        editor.commit();
    }
    public String getAppAllowCancelUnlimited() {
        return preferences.getString("AppAllowCancelUnlimited","");
    }

    public void SavePermanentCompanyName(String PermanentCompanyName){
        // Single-key save; getPermanentCompanyName falls back to "" until it runs.
        editor.putString("permanent_company_name",PermanentCompanyName);
        editor.commit();
    }
    public String getPermanentCompanyName() {
        return preferences.getString("permanent_company_name","");
    }

    //Permanent number
   public void SavePermanentNumber(String PermanentNumber){
       editor.putString("permanent_number",PermanentNumber);
       editor.commit();
   }

    /**
     * Key "permanent_email" is separate from "permanent_customer_email", so the two values never
     * overwrite each other.
     */
    public void SavePermanentEmail(String PermanentEmail){
        editor.putString("permanent_email",PermanentEmail);
        editor.commit();
    }


    public String getPermanentNumber() {
        return preferences.getString("permanent_number","");
    }

    public String getPermanentEmail() {
        return preferences.getString("permanent_email","");
    }




    public String getEmailAddress() {
        return preferences.getString("ver_AskEmailAddress","");
    }

    public String getCompanyId() {
        return preferences.getString("ver_CompanyID","");
    }

    public String getCustomerId() {
        return preferences.getString("ver_CustomerID","");
    }

    public String getIsVerifiedCustomer() {
        return preferences.getString("ver_IsVerifiedCusotmer","");
    }

    public String getMessage() {
        return preferences.getString("ver_Message","");
    }

    public String getServerId() {
        // Defaults to "0", unlike the "" returned by the other ver_ getters.
        return preferences.getString("ver_ServerID","0");
    }

    public String getStatus() {
        return preferences.getString("ver_Status","");
    }




    public void SaveClientDetails(String CompanyID, String CustomerID, String CompanyName, String ServerID){

        // The email_ keys are separate from the permanent_ ones, so saving here leaves
        // getPermanentCompanyID and its siblings unchanged.
        editor.putString("email_companyID",CompanyID);
        editor.putString("email_customerID",CustomerID);
        editor.putString("email_companyName",CompanyName);
        editor.putString("email_serverID",ServerID);
        editor.commit();
    }


    public String getEmailCompanyID() {
        return preferences.getString("email_companyID","");
    }
    public String getEmailCompanyName() {
        return preferences.getString("email_companyName","");
    }
    public String getEmailCustomerID() {
        return preferences.getString("email_customerID","");
    }
    public String getEmailServerID() {
        return preferences.getString("email_serverID","");
    }















    //Permanent Mobile UUID
    public void SaveMobileUUID(String MobiuleUUID){
        // Stored under "mobile_uuid" and read back by getMobileUUID, which returns "" until this
        // runs.
        editor.putString("mobile_uuid",MobiuleUUID);
        editor.commit();
    }

    /**
     * These three permanent IDs are what MyFirebaseMessagingService compares each incoming data
     * payload against.
     */
    public void SavePermanentCompanyID(String PermanentCompanyID){
        editor.putString("permanent_company_id",PermanentCompanyID);
        editor.commit();
    }

    public void SavePermanentCustomerID(String PermanentCustomer){
        editor.putString("permanent_customer_id",PermanentCustomer);
        editor.commit();
    }
    public void SavePermanentServerID(String PermanentServerID){
        editor.putString("permanent_server_id",PermanentServerID);
        editor.commit();
    }

    public void SavePermanentCustomerEmail(String CustomerEmail){
        editor.putString("permanent_customer_email",CustomerEmail);
        editor.commit();
    }

    public String getPermanentCustomerEmail() {
        return preferences.getString("permanent_customer_email","");
    }


    public String getMobileUUID() {
        return preferences.getString("mobile_uuid","");
    }

    public String getPermanentCompanyID() {
        // The defaults "15", "0" and "10" for the three permanent IDs are returned until the
        // matching save runs, and again after ClearAll.
        return preferences.getString("permanent_company_id","15");
    }

    public String getPermanentCustomerID() {
        return preferences.getString("permanent_customer_id","0");
    }
    public String getPermanentServerID() {
        return preferences.getString("permanent_server_id","10");
    }





    public void SaveBadgeOfferNo(int offer_no){
        // Stored as an int, so getBadgeOfferNo needs no parsing and returns 0 when unset.
        editor.putInt("badge_offer",offer_no);
        editor.commit();
    }

    public void SaveBadge_Seen_Status(boolean offer_no_status){
        // Stored as a boolean; getBadge_Seen_Status returns false when the key was never written
        // or was cleared.
        editor.putBoolean("Badge_Seen_Status",offer_no_status);
        editor.commit();
    }




    public int getBadgeOfferNo() {
        return preferences.getInt("badge_offer",0);
    }


    public boolean getBadge_Seen_Status() {
        return preferences.getBoolean("Badge_Seen_Status",false);
    }



    public void clear_after_guest(){
        // Removes only this one key and commits; every other value stays.
        editor.remove("user_after_guest");
        editor.commit();
    }


    public void Save_reccurring_enabled(String value){
        editor.putString("reccurring",value);
        editor.commit();
    }
    public String getReccurring_enabled() {
        return preferences.getString("reccurring","");
    }


    public void Save_Send_Mail(String sendmail){
        editor.putString("sendmail_value",sendmail);
        editor.commit();
    }
    public String getSend_Mail() {
        return preferences.getString("sendmail_value","");
    }


    /**
     * Number, month and year go in under three keys in a single commit; each getter returns ""
     * when its key is absent.
     */
    public void SavePermanentCardNumber(String PermanentCard, String month, String year){
        editor.putString("permanent_card",PermanentCard);
        editor.putString("card_month",month);
        editor.putString("card_year",year);
        editor.commit();
    }

    public String getPermanentCardNumber() {
        return preferences.getString("permanent_card","");
    }

    public String getCardMonth() {
        return preferences.getString("card_month","");
    }

    public String getCardYear() {
        return preferences.getString("card_year","");
    }




    public void SavePermanentisVerified(String isVerified){
        editor.putString("permanent_verified_status",isVerified);
        editor.commit();
    }

    public String getPermanentisVerified() {
        return preferences.getString("permanent_verified_status","");
    }



    /**
     * Arguments come state first, then city; getCityID and getStateID read them back separately.
     */
    public void saveCityStateID(String stateID,String cityID){
        editor.putString("my_state_id",stateID);
        editor.putString("my_city_id",cityID);

        editor.commit();
    }

    public String getCityID(){
        return preferences.getString("my_city_id","");
    }
    public String getStateID(){
        return preferences.getString("my_state_id","");
    }


    //Saving sub_details

    public void SaveSelectedBuy(String Sub_Name,String Sub_Price,String Sub_id){

        // The subscription name, price and ID are kept as the strings given, written together in
        // one commit.
        editor.putString("sub_name",Sub_Name);
        editor.putString("sub_price",Sub_Price);
        editor.putString("sub_id",Sub_id);
        editor.commit();

    }

    public String get_sub_name() {
        return preferences.getString("sub_name","");
    }
    public String get_sub_price() {
        return preferences.getString("sub_price","");
    }
    public String get_sub_id() {
        return preferences.getString("sub_id","");
    }




    //Saving Tax,Total,f_month_disc

    public void saveMoneyUnlimited(String f_month_disc,String tax,String total){

        // Money values are stored as the strings given, with no parsing or rounding here; each
        // getter returns "" when unset.
        editor.putString("f_month_disc",f_month_disc);
        editor.putString("tax",tax);
        editor.putString("total",total);
        editor.commit();

    }

    public String get_f_month_disc() {
        return preferences.getString("f_month_disc","");
    }
    public String get_tax() {
        return preferences.getString("tax","");
    }
    public String get_total() {
        return preferences.getString("total","");
    }

    /**
     * Clears every key in the default preferences file, not only the ones this class writes. That
     * includes the permanent IDs, so push ID checks fall back to their defaults.
     */
    public void ClearAll(){
        editor.clear();
        editor.commit();
    }
}
