/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates the code that
 * turns each method call into a POST to the path in its annotation. The reply body is parsed into
 * the declared return type. login and register send form fields, and recognize_car_by_image sends
 * multipart parts. states sends no body, and every other method posts one request model as a JSON
 * body. Each method returns a Call, so nothing reaches the network until execute() or enqueue()
 * runs, and a Call can run only once.
 */
package carwash.sd.com.washifywash.rest;

import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Available_Washes.model.AvaiableWashifyBooks;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_BuyUnlimited.model.Model_Get_Unlimited_Vehicle;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Get_Car_Year;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Manage_Vehicle.model.Model_Unlimited_Services;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ConfirmAppointmentModelResponse;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.DiscountModelResponse;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelGetServicesSchedule;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelPickDate;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.ModelSendTimeSchedule;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.Model_CompanyLocations;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendConfirmAppointment;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendLocationBasicInformation;
import carwash.sd.com.washifywash.activity.dashboardmenu.Menu_Schedule.model.SendModelDIscount;
import carwash.sd.com.washifywash.model.Buy_Wash_Model;
import carwash.sd.com.washifywash.model.LoginResponse;
import carwash.sd.com.washifywash.model.ModelCancelAppointment;
import carwash.sd.com.washifywash.model.ModelCancelAppointment_Response;
import carwash.sd.com.washifywash.model.ModelResponseEditAppointment;
import carwash.sd.com.washifywash.model.ModelSendEditAppoitment;
import carwash.sd.com.washifywash.model.ModelSendStoreEditAppointment;
import carwash.sd.com.washifywash.model.Model_CreditCardLocation;
import carwash.sd.com.washifywash.model.Model_DeleteCard_Response;
import carwash.sd.com.washifywash.model.Model_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_EnterNumber_Response;
import carwash.sd.com.washifywash.model.Model_Error_Message_Response;
import carwash.sd.com.washifywash.model.Model_Feedback;
import carwash.sd.com.washifywash.model.Model_Get_Car;
import carwash.sd.com.washifywash.model.Model_Get_Cities;
import carwash.sd.com.washifywash.model.Model_Get_Specific_Car;
import carwash.sd.com.washifywash.model.Model_Get_Wash_Book;
import carwash.sd.com.washifywash.model.Model_Get_Washbook_Details;
import carwash.sd.com.washifywash.model.Model_ManageAppointments;
import carwash.sd.com.washifywash.model.Model_Offers;
import carwash.sd.com.washifywash.model.Model_OpenAlpr.Model_OpenAlpr_Response;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList;
import carwash.sd.com.washifywash.model.Model_ReferralProgramList_Message;
import carwash.sd.com.washifywash.model.Model_Response_Buy_Wash;
import carwash.sd.com.washifywash.model.Model_Response_Edit_Profile;
import carwash.sd.com.washifywash.model.Model_Response_SaveID;
import carwash.sd.com.washifywash.model.Model_Response_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Response_Verify_Plate;
import carwash.sd.com.washifywash.model.Model_SaveMobileDeviceID;
import carwash.sd.com.washifywash.model.Model_SendWashGetInfo;
import carwash.sd.com.washifywash.model.Model_Send_Assign_Service;
import carwash.sd.com.washifywash.model.Model_Send_Car_Id_get_info;
import carwash.sd.com.washifywash.model.Model_Send_Car_Model;
import carwash.sd.com.washifywash.model.Model_Send_Data_Save_Car;
import carwash.sd.com.washifywash.model.Model_Send_Details_Select_Car_Wash;
import carwash.sd.com.washifywash.model.Model_Send_History_Details;
import carwash.sd.com.washifywash.model.Model_Send_Id_of_Car;
import carwash.sd.com.washifywash.model.Model_Send_Plate_for_Verify;
import carwash.sd.com.washifywash.model.Model_Send_Service_Type;
import carwash.sd.com.washifywash.model.Model_Send_State_ID;
import carwash.sd.com.washifywash.model.Model_Send_Year_Server_Key;
import carwash.sd.com.washifywash.model.Model_Signup_Car;
import carwash.sd.com.washifywash.model.Model_States;
import carwash.sd.com.washifywash.model.Model_get_history;
import carwash.sd.com.washifywash.model.Model_offer_ID;
import carwash.sd.com.washifywash.model.Model_response_offer_ID;
import carwash.sd.com.washifywash.model.Model_send_wash_email;
import carwash.sd.com.washifywash.model.Model_send_wash_number;
import carwash.sd.com.washifywash.model.Model_send_wash_response;
import carwash.sd.com.washifywash.model.RegisterResponse;
import carwash.sd.com.washifywash.model.RegisterResponseModel;
import carwash.sd.com.washifywash.model.RegisterSendModel;
import carwash.sd.com.washifywash.model.SaveCreditCardResponse;
import carwash.sd.com.washifywash.model.Select_Car_Wash_Model;
import carwash.sd.com.washifywash.model.SendBasicInfoForCard;
import carwash.sd.com.washifywash.model.SendBasicInformation;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferral;
import carwash.sd.com.washifywash.model.SendBasicInformationForReferralEmail;
import carwash.sd.com.washifywash.model.SendCreditCardData;
import carwash.sd.com.washifywash.model.SendPassCode;
import carwash.sd.com.washifywash.model.SendPhoneNumber;
import carwash.sd.com.washifywash.model.SendUserProfileData;
import carwash.sd.com.washifywash.model.SendValidatePhoneNumberAndEmail;
import carwash.sd.com.washifywash.model.UserProfile;
import carwash.sd.com.washifywash.model.model_data.Send_details_for_available_washes;
import carwash.sd.com.washifywash.model.model_data.Send_details_for_washbook;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Interface fields are implicitly public static final, so the URLs below are constants, and no
 * method here names a base. The base is chosen where the Retrofit builder is configured. Paths
 * have no leading slash, so they resolve under the base's .svc/ segment; a leading '/' would drop
 * that segment. get_washbook_history_details returns an array, so its reply must be a top-level
 * JSON array. sendFeedback returns a raw JsonObject instead of a typed model. states posts an
 * empty body.
 */
public interface API {
    /**
     * A separate base on another host. Like the others, it ends in '/', which Retrofit's builder
     * requires of any base URL.
     */
    String BASE_URL_OPENAplr = "https://api.openalpr.com/v2/";

    /**
     * An alternative .svc base on a different host and port. Switching between it and BASE_URL
     * happens where the client is built, because the paths below are the same for either.
     */
    String BASE_URL_OLD = "http://legacy-gateway.example:8294/CarwashMobService.svc/";
    /**
     * Base for the .svc endpoints. Resolving "login" against it appends the path after the
     * trailing '/', so the call reaches .svc/login. Without that slash, Retrofit.Builder rejects
     * the URL. login sends email, password and device_token as form fields, not JSON.
     */
    String BASE_URL = "https://api.carwash-service.example:8291/CarwashMobService.svc/";

    /*Part: Login Register Services*/

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email,
                              @Field("password") String password,
                              @Field("device_token") String android_token);

    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> register(@Field("fullname") String fullname,
                                    @Field("email") String email,
                                    @Field("password") String password,
                                    @Field("phone_number") String phone_number,
                                    @Field("device_token") String android_token,
                                    @Field("register_platform") String reg_platform);

    //Api to recognize image and detect number plate
    @Multipart
    @POST("recognize")
    Call<Model_OpenAlpr_Response> recognize_car_by_image(
            @Part("secret_key") RequestBody secret_key,
            @Part("recognize_vehicle") RequestBody recognize_vehicle,
            @Part("country") RequestBody country,
            @Part("state") RequestBody state,
            @Part("return_image") RequestBody return_image,
            @Part("topn") RequestBody topn,
            @Part("prewarp") RequestBody prewarp,
            @Part MultipartBody.Part image

    );

    /*End Part: Login Register Services*/

    /*Part:Assign Service to Car*/
    // #1 Assign service to vehicle without buying
    @Headers("Content-Type: application/json")
    @POST("WashifyAssignUnlimitedtoVehicle")
    Call<Model_Error_Message_Response> asign_service(@Body Model_Send_Assign_Service model_send_for_assign_service);

    // #1 Assign service to vehicle without buying with first month discount
    @Headers("Content-Type: application/json")
    @POST("WashifyAssignUnlimitedtoVehicleWithFirstMonthDiscount")
    Call<Model_Error_Message_Response> asign_service_new(@Body Model_Send_Assign_Service model_send_for_assign_service);

    // #2 Cancel Recurring Subscription
    @Headers("Content-Type: application/json")
    @POST("WashifyCancelRecurringSubscription")
    Call<Model_Error_Message_Response> cancel_recurring_subscription(@Body Model_Send_Id_of_Car model_send_data_for_cancel);

    // #3 Renew/Extend Prepaid Subscription
    @Headers("Content-Type: application/json")
    @POST("WashifyRenewExtendPrepaidSubscription")
    Call<Model_Error_Message_Response> extend_renew_subscription_for_prepaid_vehicles(@Body Model_Send_Id_of_Car model_send_id_of_car);

    /*End Part:Assign Service to Car*/


    /* Part:My History On Charges */

    // #1 Get Customer's History Section
    @Headers("Content-Type: application/json")
    @POST("WashifyGetCustomerHistorySection")
    Call<Model_get_history> getHistoryList(@Body Model_SaveMobileDeviceID sendBasicInformation);

    // #2 Get details of selected Washebook
    @Headers("Content-Type: application/json")
    @POST("WashifyMobileInvoiceHistory")
    Call<Model_Get_Washbook_Details[]> get_washbook_history_details(@Body Model_Send_History_Details model_send_history_details);

    /* End Part:My History On Charges */

    /*Part:Buy Wash*/

    // #1 Get Vertual Washebooks
    @Headers("Content-Type: application/json")
    @POST("WashifyGetVertualWashbookListNew")
    Call<Model_Get_Wash_Book> getWashBook(@Body Send_details_for_washbook send_details_for_washbook);

    // #3 Buy Vertual Washebooks
    @Headers("Content-Type: application/json")
    @POST("WashifyBuyVirtualWashbook")
    Call<Model_Response_Buy_Wash> buyWash(@Body Buy_Wash_Model buy_wash_model);

    /* end Part:Buy Wash*/

    /* Part:Select Car Go to Wash */

    // #1 Validate License Plate URL (Also Verify Plate of Select Car Wash )
    @Headers("Content-Type: application/json")
    @POST("WashifyValidateLicencePlateUrl")
    Call<Model_Response_Verify_Plate> verify_plate(@Body Model_Send_Plate_for_Verify model_send_for_verify_plate);

    // #2 Is Verified Customer
    @Headers("Content-Type: application/json")
    @POST("WashifyIsVerifiedCustomer")
    Call<Model_Response_Select_Car_Wash> SelectCarWash_response(@Body Model_Send_Details_Select_Car_Wash model_send_details_select_car_wash);

    /*end Part:Select Car Go to Wash */

    /* Part:Manage Cars*/


    // #1 Get States
    @Headers("Content-Type: application/json")
    @POST("GetStates")
    Call<Model_States> states();

    // #2 Get all Cities by State
    @Headers("Content-Type: application/json")
    @POST("GetCities")
    Call<Model_Get_Cities> get_cities(@Body Model_Send_State_ID model_send_state_id);

    // #3 Get Car Brand by Year
    @Headers("Content-Type: application/json")
    @POST("WashifyGetVehicleMake")
    Call<Model_Get_Car_Year> get_Cars_Brand_By_Year(@Body Model_Send_Year_Server_Key send_Year_Server_Key);


    // #4 Get Car Model by Brand
    @Headers("Content-Type: application/json")
    @POST("WashifyGetVehicleModal")
    Call<Model_Get_Car_Year> get_Cars_Model_By_Brand(@Body Model_Send_Car_Model get_Car_Model);


    /*
        Customer Profile API
     */

    // #5 Get Customer Profile Information
    @Headers("Content-Type: application/json")
    @POST("WashifyGetCustomerProfileInfo")
    Call<UserProfile> getUserProfileData(@Body SendUserProfileData sendUserProfileData);

    // #6 Update Customer Profile Information
    @Headers("Content-Type: application/json")
    @POST("WashifyUpdateCustomerInformation")
    Call<Model_Response_Edit_Profile> editprofile(@Body Model_Edit_Profile model_edit_profile);

    // #7 Get Services For Unlimited Selected Car
    @Headers("Content-Type: application/json")
    @POST("WashifyGetUnlimitedServicesWithFirstMonthDiscount")
    Call<Model_Unlimited_Services> get_services(@Body Model_Send_Service_Type send_service_type);

    // #8 Save Vehicle To Particular Company
    @Headers("Content-Type: application/json")
    @POST("WashifySaveVehicle")
    Call<Model_Error_Message_Response> save_car(@Body Model_Send_Data_Save_Car model_send_data_save_car);

    // #9 Update Car Information
    @Headers("Content-Type: application/json")
    @POST("WashifyUpdateVehicle")
    Call<Model_Error_Message_Response> update_car(@Body Model_Send_Data_Save_Car model_send_data_save_car);

    // #10 Get Car Current Information
    @Headers("Content-Type: application/json")
    @POST("WashifyGetVehicleInfo")
    Call<Model_Get_Specific_Car> get_Car_By_id(@Body Model_Send_Car_Id_get_info model_send_car_id);


    // #11 Delete Car
    @Headers("Content-Type: application/json")
    @POST("WashifyDeleteVehicle")
    Call<Model_Error_Message_Response> delete_vehicle(@Body Model_Send_Id_of_Car model_send_id_of_car);

    // #12 Sign Up new Car
    @Headers("Content-Type: application/json")
    @POST("WashifySignupVehicleWithUnlimited")
    Call<Model_Error_Message_Response> sign_up_car(@Body Model_Signup_Car model_signup_car);

    /*
        End Customer Profile API
    */
    /*
    End Part:Manage Cars
    */

    /*
    part:Feedback

     */
    // #1 Save Feedback
    @Headers("Content-Type: application/json")
    @POST("WashifySaveFeedback")
    Call<JsonObject> sendFeedback(@Body Model_Feedback model_feedback);

    /*
    end part:Feedback
     */

    /*
   part: Company Selection
    */


    @Headers("Content-Type: application/json")
    @POST("WashifyCompanyValidatePhoneNumberAndEmailID")
    Call<Model_EnterNumber_Response> validatePhoneNumberAndEmailID(@Body SendValidatePhoneNumberAndEmail model_validate_phone_number_and_email);


    /**
     * Returns Model_EnterNumber_Response, the same type as the phone-and-email check above and the
     * passcode check below. One reply handler can serve all three calls, and the request type is
     * what tells them apart.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyCompanyValidatePhoneNumber")
    Call<Model_EnterNumber_Response> validatenumber(@Body SendPhoneNumber model_for_enter_number);

    /**
     * Posts a SendPassCode body to the passcode route. Its reply has the same shape as the two
     * number checks before it.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyVerifyPasscode")
    Call<Model_EnterNumber_Response> validatecode(@Body SendPassCode sendPassCode);

    /**
     * SendBasicInformation is the body for this call and for deleteCreditCardInformation,
     * getreferralProgramList, get_My_Locations, getOffers and get_unlimited_vehicle. A change to
     * that model alters all six requests.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetVehicleSectionInfo")
    Call<Model_Get_Car> get_My_Cars(@Body SendBasicInformation sendBasicInformation);

    /*
       end part: Company Selection
    */


    /*
        part: creditCard
    */


    @Headers("Content-Type: application/json")
    @POST("WashifyGetCreditCardCompanyLocations")
    Call<Model_CreditCardLocation> getcreditcardLocation(@Body SendBasicInfoForCard sendBasicInfoForCard);


    /**
     * An HTTP error status does not throw here. Retrofit still calls onResponse, with body() null
     * and the server's reply in errorBody(), so callers must check isSuccessful() before reading
     * the SaveCreditCardResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifySaveCreditCardInformation")
    Call<SaveCreditCardResponse> saveCreditCardInformation(@Body SendCreditCardData sendCreditCardData);

    /**
     * Deletion takes SendBasicInformation, while the card-location lookup above takes
     * SendBasicInfoForCard. A model built for one card call cannot be passed to the other.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyDeleteCreditCardInformation")
    Call<Model_DeleteCard_Response> deleteCreditCardInformation(@Body SendBasicInformation sendBasicInformation);

    /*
     end part: creditCard
 */
    /*
        part: Manage Appointment
     */

    @Headers("Content-Type: application/json")
    @POST("WashifyManageAppointments")
    Call<Model_ManageAppointments> get_My_Appointments(@Body Model_SaveMobileDeviceID model_saveMobileDeviceID);

    /**
     * get_My_Appointments above takes Model_SaveMobileDeviceID, the same body as getHistoryList
     * and saveDeviceID. Cancelling takes its own ModelCancelAppointment and parses into
     * ModelCancelAppointment_Response.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyCancelAppointment")
    Call<ModelCancelAppointment_Response> cancel_appointment(@Body ModelCancelAppointment modelCancelAppointment);

    /*
        end part: Manage Appointment
     */
    /*
      Part: Referral Program
  */
    @Headers("Content-Type: application/json")
    @POST("GetReferralPrgoramList")
    Call<Model_ReferralProgramList> getreferralProgramList(@Body SendBasicInformation sendBasicInformation);


    /**
     * The three referral calls each take a different request type: SendBasicInformation,
     * SendBasicInformationForReferral and SendBasicInformationForReferralEmail. This call and the
     * mail call below both parse into Model_ReferralProgramList_Message.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetReferralMessage")
    Call<Model_ReferralProgramList_Message> getreferralProgramListmesage(@Body SendBasicInformationForReferral sendBasicInformationForReferral);


    /**
     * Like GetReferralPrgoramList and GetWashifyCompanies, this path has no Washify prefix.
     * Retrofit sends each path exactly as written, so every character must match the route the
     * server exposes.
     */
    @Headers("Content-Type: application/json")
    @POST("SendReferralMail")
    Call<Model_ReferralProgramList_Message> getreferralProgramListEmail(@Body SendBasicInformationForReferralEmail basicInformationForReferralEmail);

    /*
        end Part: Referral Program
    */

    /*
    Part Select City
     */

    @Headers("Content-Type: application/json")
    @POST("GetWashifyCompanies")
    Call<Select_Car_Wash_Model> getwashifyCompanies(@Body SendValidatePhoneNumberAndEmail sendValidatePhoneNumberAndEmail);

    /*
       end Part Select City
    */
    /*
        Part: Edit Appointment
    */
    @Headers("Content-Type: application/json")
    @POST("WashifyRescheduleAppointment")
    Call<ModelResponseEditAppointment> getEditAppointmentData(@Body ModelSendEditAppoitment modelSendEditAppoitment);


    /**
     * The return type is fully qualified because the imported ConfirmAppointmentModelResponse,
     * used by confirmAppointment, is a different class in the Menu_Schedule model package. Writing
     * the simple name here would bind to that import and parse this reply into the wrong type.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifySaveRescheduleAppointment")
    Call<carwash.sd.com.washifywash.model.ConfirmAppointmentModelResponse> storeEdit(@Body ModelSendStoreEditAppointment modelSendStoreEditAppointment);


    /*
     end Part: Edit Appointment
  */

    /*
     Part: SAVE SCHEDULE
    */

    @Headers("Content-Type: application/json")
    @POST("WashifyGetAppointmentServices")
    Call<ModelGetServicesSchedule> getServices(@Body SendLocationBasicInformation sendLocationBasicInformation);

    /**
     * The Save Schedule calls are independent Calls, and the interface keeps no state between
     * them. Any value one step needs from another's reply has to be copied into the next request
     * model by the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetCompanyDetailingLocations")
    Call<Model_CompanyLocations> get_My_Locations(@Body SendBasicInformation sendBasicInformation);

    /**
     * With Gson parsing the reply, a key missing from the JSON leaves the matching ModelPickDate
     * field at its Java default instead of failing the call.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetDetailAppointmentSlots")
    Call<ModelPickDate> getDates(@Body ModelSendTimeSchedule modelSendTimeSchedule);

    /**
     * A reply whose JSON shape cannot be read as DiscountModelResponse fails during parsing.
     * enqueue reports it through onFailure, and execute() throws it; it does not arrive as an HTTP
     * error response.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyDetailingDiscontOnServices")
    Call<DiscountModelResponse> getDiscount(@Body SendModelDIscount sendModelDIscount);

    /**
     * Parses into the Menu_Schedule ConfirmAppointmentModelResponse imported at the top, not the
     * model-package class of the same simple name that storeEdit returns.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifySaveAppointment")
    Call<ConfirmAppointmentModelResponse> confirmAppointment(@Body SendConfirmAppointment modelConfirmSchedule);

    /*
        end Part: SAVE SCHEDULE
     */

/*
        Part: Offers
    */

    @Headers("Content-Type: application/json")
    @POST("WashifyGetOffers")
    Call<Model_Offers> getOffers(@Body SendBasicInformation sendBasicInformation);

    /**
     * The request body type is Model_response_offer_ID and the reply type is Model_offer_ID. Build
     * the call from these declared types. getOffers above lists offers from a SendBasicInformation
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetOffersDetail")
    Call<Model_offer_ID> getOfferDetails(@Body Model_response_offer_ID model_response_offer_ID);

    /*
        End Part: offers
    */

    /*
        Part: Available Washes
     */
    @Headers("Content-Type: application/json")
    @POST("WashifySendWasWashbookInfo")
    Call<Model_SendWashGetInfo> getSendWashInfo(@Body Send_details_for_available_washes sendBasicInformation);


    /**
     * Takes the same Send_details_for_available_washes type as getSendWashInfo above. One filled
     * instance can be passed to both methods, but each returned Call still runs only once.
     */
    @Headers("Content-Type: application/json")
    @POST("WashifyGetWashbookAssociated")
    Call<AvaiableWashifyBooks> getAvailableWash(@Body Send_details_for_available_washes sendBasicInformation);

    /*
        End Part: Available Wash
     */

    /*
        Part: Send Wash
    */
    @Headers("Content-Type: application/json")
    @POST("WashifySaveSendaWash")
    Call<Model_send_wash_response> sendWash_Email(@Body Model_send_wash_email model_send_wash_email);


    /**
     * Sending a wash has two routes with separate request models: Model_send_wash_email goes to
     * WashifySaveSendaWash and Model_send_wash_number comes here. Both replies parse into
     * Model_send_wash_response.
     */
    @Headers("Content-Type: application/json")
    @POST("WasifySendWashMessage")
    Call<Model_send_wash_response> sendWash_number(@Body Model_send_wash_number model_send_wash_number);


    /*
        End Part: Send a Wash
    */

    /*
   Part: Get unlimited Vehicle

*/
    @Headers("Content-Type: application/json")
    @POST("WashifyGetNonUnlimitedVehicles")
    Call<Model_Get_Unlimited_Vehicle> get_unlimited_vehicle(@Body SendBasicInformation sendBasicInformation);


    /*
     end Part: Get unlimited Vehicle
    */

    /*
       Part: Send BAsic Information for mobile ID
      */

    @Headers("Content-Type: application/json")
    @POST("WashifySaveMobileDeviceID")
    Call<Model_Response_SaveID> saveDeviceID(@Body Model_SaveMobileDeviceID model_saveMobileDeviceID);

    /*
      end Part: Send BAsic Information for mobile ID
     */


    @Headers("Content-Type: application/json")
    @POST("WashifySaveCustomer")
    Call<RegisterResponseModel> saveProfile(@Body RegisterSendModel model);
}
