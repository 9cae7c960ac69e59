/*
 * Maps a flat JSON object of customer, address, payment-card, app-setting and icon fields onto one
 * Java object for Gson, with a plain getter and setter per field. Gson reads and fills the private
 * fields by reflection through their @SerializedName keys, so the accessors serve only other code
 * and take no part in conversion. Every field is a String, so flags, colors, counts and order
 * numbers all arrive as text, and any parsing or comparison is left to the caller. No field
 * depends on another, and setting one never changes any other.
 */
package carwash.sd.com.washifywash.model;

import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-argument constructor for Gson to create instances. If a constructor
 * with parameters is added and no no-argument one is kept, Gson falls back to allocating the
 * object without running any constructor.
 */
public class Model_UserProfile {

    @SerializedName("Address1")
    private String mAddress1;
    @SerializedName("Address2")
    private String mAddress2;
    @SerializedName("AndroidAppversion")
    private String mAndroidAppversion;
    /**
     * The AppAllow… flags are Strings rather than booleans, so the stored text is never converted.
     * Gson's String adapter also accepts a JSON boolean or number for such a field and stores its
     * text, for example true becomes "true". Any check on a flag must therefore test a specific
     * string and handle null before calling a method on the value.
     */
    @SerializedName("AppAllowCancelUnlimited")
    private String mAppAllowCancelUnlimited;
    @SerializedName("AppAllowCreateAccount")
    private String mAppAllowCreateAccount;
    @SerializedName("AppAllowReferralProgram")
    private String mAppAllowReferralProgram;
    @SerializedName("AppAllowScheduling")
    private String mAppAllowScheduling;
    @SerializedName("AppAllowUpdateCreditCard")
    private String mAppAllowUpdateCreditCard;
    /**
     * The three color fields are stored exactly as received; nothing here checks their format, so
     * a malformed value only surfaces where some caller converts it.
     */
    @SerializedName("AppBackgroundColor")
    private String mAppBackgroundColor;
    @SerializedName("AppFooterColor")
    private String mAppFooterColor;
    @SerializedName("AppHeaderColor")
    private String mAppHeaderColor;
    /**
     * This points value is a String. Any numeric comparison, for example against
     * CustomerTotalPoints, needs both values parsed first, because String.compareTo puts "90"
     * after "100".
     */
    @SerializedName("AppMaxPointsToRedeemFreeWash")
    private String mAppMaxPointsToRedeemFreeWash;
    /**
     * CardDetails and CardNumber are separate keys with no link kept between them; setting one
     * leaves the other untouched.
     */
    @SerializedName("CardDetails")
    private String mCardDetails;
    @SerializedName("CardNumber")
    private String mCardNumber;
    /**
     * City and CityName are both mapped, as are State and StateName further down. The class never
     * derives one of a pair from the other, so each is filled only if the JSON supplies its own
     * key.
     */
    @SerializedName("City")
    private String mCity;
    @SerializedName("CityName")
    private String mCityName;
    @SerializedName("CompanyID")
    private String mCompanyID;
    @SerializedName("CustomerID")
    private String mCustomerID;
    @SerializedName("CustomerTotalPoints")
    private String mCustomerTotalPoints;
    @SerializedName("EmailID")
    private String mEmailID;
    /**
     * Expiry month and year are independent strings that nothing here pads or validates, so "3"
     * and "03" are kept as different values.
     */
    @SerializedName("ExpiryMonth")
    private String mExpiryMonth;
    @SerializedName("ExpiryYear")
    private String mExpiryYear;
    @SerializedName("FirstName")
    private String mFirstName;
    /**
     * The Icon… fields and their OrderNumber twins are separate keys. The class does not require
     * both to be present, or the order numbers to be unique or numeric, so a duplicate or missing
     * number passes through unchanged. IconAppointment, IconFeedback, IconHistory and IconHome
     * have an OrderNumber field here but no matching Icon… field; the nearest names are the
     * tabsIcon… fields.
     */
    @SerializedName("IconAppointmentOrderNumber")
    private String mIconAppointmentOrderNumber;
    @SerializedName("IconAvailableWashes")
    private String mIconAvailableWashes;
    @SerializedName("IconAvailableWashesOrderNumber")
    private String mIconAvailableWashesOrderNumber;
    @SerializedName("IconBuyWashes")
    private String mIconBuyWashes;
    @SerializedName("IconBuyWashesOrderNumber")
    private String mIconBuyWashesOrderNumber;
    @SerializedName("IconFeedbackOrderNumber")
    private String mIconFeedbackOrderNumber;
    @SerializedName("IconHistoryOrderNumber")
    private String mIconHistoryOrderNumber;
    @SerializedName("IconHomeOrderNumber")
    private String mIconHomeOrderNumber;
    @SerializedName("IconManageUnlimited")
    private String mIconManageUnlimited;
    @SerializedName("IconManageUnlimitedOrderNumber")
    private String mIconManageUnlimitedOrderNumber;
    /**
     * The annotation must keep the spelling "IconReedemWash" exactly as the JSON sends it. Any
     * change to the string stops Gson from filling the field, which then stays null, and the same
     * holds for "LeftPaneIconReedemWash".
     */
    @SerializedName("IconReedemWash")
    private String mIconReedemWash;
    @SerializedName("IconReedemWashOrderNumber")
    private String mIconReedemWashOrderNumber;
    @SerializedName("IconScheduleDetail")
    private String mIconScheduleDetail;
    @SerializedName("IconScheduleDetailOrderNumber")
    private String mIconScheduleDetailOrderNumber;
    @SerializedName("IconSendWash")
    private String mIconSendWash;
    @SerializedName("IconSendWashOrderNumber")
    private String mIconSendWashOrderNumber;
    /**
     * IsTemporaryPassword is text, not a boolean, so, as with the AppAllow… flags, code reading it
     * must compare the exact string and allow for null.
     */
    @SerializedName("IsTemporaryPassword")
    private String mIsTemporaryPassword;
    @SerializedName("LastName")
    private String mLastName;
    /**
     * The LeftPaneIcon… fields repeat six of the Icon… names under separate keys. The two sets are
     * stored independently, so updating one never updates the other.
     */
    @SerializedName("LeftPaneIconAvailableWashes")
    private String mLeftPaneIconAvailableWashes;
    @SerializedName("LeftPaneIconBuyWashes")
    private String mLeftPaneIconBuyWashes;
    @SerializedName("LeftPaneIconManageUnlimited")
    private String mLeftPaneIconManageUnlimited;
    @SerializedName("LeftPaneIconReedemWash")
    private String mLeftPaneIconReedemWash;
    @SerializedName("LeftPaneIconScheduleDetail")
    private String mLeftPaneIconScheduleDetail;
    @SerializedName("LeftPaneIconSendWash")
    private String mLeftPaneIconSendWash;
    @SerializedName("LocationID")
    private String mLocationID;
    /**
     * This class reads and writes the device id under "MobileUDID", while SendPhoneNumber uses
     * "WashifyMobileUDID". JSON cannot be moved between the two for this field without mapping the
     * key.
     */
    @SerializedName("MobileUDID")
    private String mMobileUDID;
    /**
     * Password, NewPassword and SecurityCode are ordinary String fields like the rest. A default
     * Gson instance leaves null fields out of its output, so these keys appear in serialized JSON
     * only when a value has been set.
     */
    @SerializedName("NewPassword")
    private String mNewPassword;
    @SerializedName("Numberoffersnotseen")
    private String mNumberoffersnotseen;
    @SerializedName("Password")
    private String mPassword;
    @SerializedName("Phone")
    private String mPhone;
    @SerializedName("SaveCreditCard")
    private String mSaveCreditCard;
    @SerializedName("SecurityCode")
    private String mSecurityCode;
    /**
     * ShowPointsOnMobileApp is a text flag like the AppAllow… fields; a null from a missing key
     * must be handled before calling any method on it.
     */
    @SerializedName("ShowPointsOnMobileApp")
    private String mShowPointsOnMobileApp;
    @SerializedName("State")
    private String mState;
    @SerializedName("StateName")
    private String mStateName;
    /**
     * These four JSON keys begin with lowercase "tabsIcon", while the getters are named
     * getTabsIcon…. Because Gson matches keys case-sensitively, the annotations must keep the
     * lowercase form.
     */
    @SerializedName("tabsIconAppointment")
    private String mTabsIconAppointment;
    @SerializedName("tabsIconFeedback")
    private String mTabsIconFeedback;
    @SerializedName("tabsIconHistory")
    private String mTabsIconHistory;
    @SerializedName("tabsIconHome")
    private String mTabsIconHome;
    @SerializedName("TrackLocation")
    private String mTrackLocation;
    /**
     * The JSON key is the all-caps "ZIP"; a payload sending "Zip" or "zip" would leave this field
     * null.
     */
    @SerializedName("ZIP")
    private String mZIP;

    /**
     * Every accessor is a plain passthrough with no trimming or null check. A getter returns
     * exactly what Gson or the last setter stored, and a setter accepts null.
     */
    public String getAddress1() {
        return mAddress1;
    }

    /**
     * Setter parameters differ from the m-prefixed fields, so the bare assignment reaches the
     * field. Renaming a parameter to the field's name would turn it into a self-assignment.
     */
    public void setAddress1(String Address1) {
        mAddress1 = Address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String Address2) {
        mAddress2 = Address2;
    }

    public String getAndroidAppversion() {
        return mAndroidAppversion;
    }

    public void setAndroidAppversion(String AndroidAppversion) {
        mAndroidAppversion = AndroidAppversion;
    }

    public String getAppAllowCancelUnlimited() {
        return mAppAllowCancelUnlimited;
    }

    public void setAppAllowCancelUnlimited(String AppAllowCancelUnlimited) {
        mAppAllowCancelUnlimited = AppAllowCancelUnlimited;
    }

    public String getAppAllowCreateAccount() {
        return mAppAllowCreateAccount;
    }

    public void setAppAllowCreateAccount(String AppAllowCreateAccount) {
        mAppAllowCreateAccount = AppAllowCreateAccount;
    }

    public String getAppAllowReferralProgram() {
        return mAppAllowReferralProgram;
    }

    public void setAppAllowReferralProgram(String AppAllowReferralProgram) {
        mAppAllowReferralProgram = AppAllowReferralProgram;
    }

    public String getAppAllowScheduling() {
        return mAppAllowScheduling;
    }

    public void setAppAllowScheduling(String AppAllowScheduling) {
        mAppAllowScheduling = AppAllowScheduling;
    }

    public String getAppAllowUpdateCreditCard() {
        return mAppAllowUpdateCreditCard;
    }

    public void setAppAllowUpdateCreditCard(String AppAllowUpdateCreditCard) {
        mAppAllowUpdateCreditCard = AppAllowUpdateCreditCard;
    }

    public String getAppBackgroundColor() {
        return mAppBackgroundColor;
    }

    public void setAppBackgroundColor(String AppBackgroundColor) {
        mAppBackgroundColor = AppBackgroundColor;
    }

    public String getAppFooterColor() {
        return mAppFooterColor;
    }

    public void setAppFooterColor(String AppFooterColor) {
        mAppFooterColor = AppFooterColor;
    }

    public String getAppHeaderColor() {
        return mAppHeaderColor;
    }

    public void setAppHeaderColor(String AppHeaderColor) {
        mAppHeaderColor = AppHeaderColor;
    }

    public String getAppMaxPointsToRedeemFreeWash() {
        return mAppMaxPointsToRedeemFreeWash;
    }

    public void setAppMaxPointsToRedeemFreeWash(String AppMaxPointsToRedeemFreeWash) {
        mAppMaxPointsToRedeemFreeWash = AppMaxPointsToRedeemFreeWash;
    }

    public String getCardDetails() {
        return mCardDetails;
    }

    public void setCardDetails(String CardDetails) {
        mCardDetails = CardDetails;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String CardNumber) {
        mCardNumber = CardNumber;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String City) {
        mCity = City;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String CityName) {
        mCityName = CityName;
    }

    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String CompanyID) {
        mCompanyID = CompanyID;
    }

    public String getCustomerID() {
        return mCustomerID;
    }

    public void setCustomerID(String CustomerID) {
        mCustomerID = CustomerID;
    }

    /**
     * Returned as text, so arithmetic on it needs parsing. Integer.parseInt throws
     * NumberFormatException both for null and for text such as "12.5".
     */
    public String getCustomerTotalPoints() {
        return mCustomerTotalPoints;
    }

    public void setCustomerTotalPoints(String CustomerTotalPoints) {
        mCustomerTotalPoints = CustomerTotalPoints;
    }

    public String getEmailID() {
        return mEmailID;
    }

    public void setEmailID(String EmailID) {
        mEmailID = EmailID;
    }

    public String getExpiryMonth() {
        return mExpiryMonth;
    }

    public void setExpiryMonth(String ExpiryMonth) {
        mExpiryMonth = ExpiryMonth;
    }

    public String getExpiryYear() {
        return mExpiryYear;
    }

    public void setExpiryYear(String ExpiryYear) {
        mExpiryYear = ExpiryYear;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String FirstName) {
        mFirstName = FirstName;
    }

    /**
     * The order numbers come back as strings, so ordering by them needs numeric parsing first:
     * compared as strings, "10" sorts before "2".
     */
    public String getIconAppointmentOrderNumber() {
        return mIconAppointmentOrderNumber;
    }

    public void setIconAppointmentOrderNumber(String IconAppointmentOrderNumber) {
        mIconAppointmentOrderNumber = IconAppointmentOrderNumber;
    }

    public String getIconAvailableWashes() {
        return mIconAvailableWashes;
    }

    public void setIconAvailableWashes(String IconAvailableWashes) {
        mIconAvailableWashes = IconAvailableWashes;
    }

    public String getIconAvailableWashesOrderNumber() {
        return mIconAvailableWashesOrderNumber;
    }

    public void setIconAvailableWashesOrderNumber(String IconAvailableWashesOrderNumber) {
        mIconAvailableWashesOrderNumber = IconAvailableWashesOrderNumber;
    }

    public String getIconBuyWashes() {
        return mIconBuyWashes;
    }

    public void setIconBuyWashes(String IconBuyWashes) {
        mIconBuyWashes = IconBuyWashes;
    }

    public String getIconBuyWashesOrderNumber() {
        return mIconBuyWashesOrderNumber;
    }

    public void setIconBuyWashesOrderNumber(String IconBuyWashesOrderNumber) {
        mIconBuyWashesOrderNumber = IconBuyWashesOrderNumber;
    }

    public String getIconFeedbackOrderNumber() {
        return mIconFeedbackOrderNumber;
    }

    public void setIconFeedbackOrderNumber(String IconFeedbackOrderNumber) {
        mIconFeedbackOrderNumber = IconFeedbackOrderNumber;
    }

    public String getIconHistoryOrderNumber() {
        return mIconHistoryOrderNumber;
    }

    public void setIconHistoryOrderNumber(String IconHistoryOrderNumber) {
        mIconHistoryOrderNumber = IconHistoryOrderNumber;
    }

    public String getIconHomeOrderNumber() {
        return mIconHomeOrderNumber;
    }

    public void setIconHomeOrderNumber(String IconHomeOrderNumber) {
        mIconHomeOrderNumber = IconHomeOrderNumber;
    }

    public String getIconManageUnlimited() {
        return mIconManageUnlimited;
    }

    public void setIconManageUnlimited(String IconManageUnlimited) {
        mIconManageUnlimited = IconManageUnlimited;
    }

    public String getIconManageUnlimitedOrderNumber() {
        return mIconManageUnlimitedOrderNumber;
    }

    public void setIconManageUnlimitedOrderNumber(String IconManageUnlimitedOrderNumber) {
        mIconManageUnlimitedOrderNumber = IconManageUnlimitedOrderNumber;
    }

    public String getIconReedemWash() {
        return mIconReedemWash;
    }

    public void setIconReedemWash(String IconReedemWash) {
        mIconReedemWash = IconReedemWash;
    }

    public String getIconReedemWashOrderNumber() {
        return mIconReedemWashOrderNumber;
    }

    public void setIconReedemWashOrderNumber(String IconReedemWashOrderNumber) {
        mIconReedemWashOrderNumber = IconReedemWashOrderNumber;
    }

    public String getIconScheduleDetail() {
        return mIconScheduleDetail;
    }

    public void setIconScheduleDetail(String IconScheduleDetail) {
        mIconScheduleDetail = IconScheduleDetail;
    }

    public String getIconScheduleDetailOrderNumber() {
        return mIconScheduleDetailOrderNumber;
    }

    public void setIconScheduleDetailOrderNumber(String IconScheduleDetailOrderNumber) {
        mIconScheduleDetailOrderNumber = IconScheduleDetailOrderNumber;
    }

    public String getIconSendWash() {
        return mIconSendWash;
    }

    public void setIconSendWash(String IconSendWash) {
        mIconSendWash = IconSendWash;
    }

    public String getIconSendWashOrderNumber() {
        return mIconSendWashOrderNumber;
    }

    public void setIconSendWashOrderNumber(String IconSendWashOrderNumber) {
        mIconSendWashOrderNumber = IconSendWashOrderNumber;
    }

    public String getIsTemporaryPassword() {
        return mIsTemporaryPassword;
    }

    public void setIsTemporaryPassword(String IsTemporaryPassword) {
        mIsTemporaryPassword = IsTemporaryPassword;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String LastName) {
        mLastName = LastName;
    }

    public String getLeftPaneIconAvailableWashes() {
        return mLeftPaneIconAvailableWashes;
    }

    public void setLeftPaneIconAvailableWashes(String LeftPaneIconAvailableWashes) {
        mLeftPaneIconAvailableWashes = LeftPaneIconAvailableWashes;
    }

    public String getLeftPaneIconBuyWashes() {
        return mLeftPaneIconBuyWashes;
    }

    public void setLeftPaneIconBuyWashes(String LeftPaneIconBuyWashes) {
        mLeftPaneIconBuyWashes = LeftPaneIconBuyWashes;
    }

    public String getLeftPaneIconManageUnlimited() {
        return mLeftPaneIconManageUnlimited;
    }

    public void setLeftPaneIconManageUnlimited(String LeftPaneIconManageUnlimited) {
        mLeftPaneIconManageUnlimited = LeftPaneIconManageUnlimited;
    }

    public String getLeftPaneIconReedemWash() {
        return mLeftPaneIconReedemWash;
    }

    public void setLeftPaneIconReedemWash(String LeftPaneIconReedemWash) {
        mLeftPaneIconReedemWash = LeftPaneIconReedemWash;
    }

    public String getLeftPaneIconScheduleDetail() {
        return mLeftPaneIconScheduleDetail;
    }

    public void setLeftPaneIconScheduleDetail(String LeftPaneIconScheduleDetail) {
        mLeftPaneIconScheduleDetail = LeftPaneIconScheduleDetail;
    }

    public String getLeftPaneIconSendWash() {
        return mLeftPaneIconSendWash;
    }

    public void setLeftPaneIconSendWash(String LeftPaneIconSendWash) {
        mLeftPaneIconSendWash = LeftPaneIconSendWash;
    }

    public String getLocationID() {
        return mLocationID;
    }

    public void setLocationID(String LocationID) {
        mLocationID = LocationID;
    }

    public String getMobileUDID() {
        return mMobileUDID;
    }

    public void setMobileUDID(String MobileUDID) {
        mMobileUDID = MobileUDID;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(String NewPassword) {
        mNewPassword = NewPassword;
    }

    public String getNumberoffersnotseen() {
        return mNumberoffersnotseen;
    }

    public void setNumberoffersnotseen(String Numberoffersnotseen) {
        mNumberoffersnotseen = Numberoffersnotseen;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String Password) {
        mPassword = Password;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String Phone) {
        mPhone = Phone;
    }

    public String getSaveCreditCard() {
        return mSaveCreditCard;
    }

    public void setSaveCreditCard(String SaveCreditCard) {
        mSaveCreditCard = SaveCreditCard;
    }

    public String getSecurityCode() {
        return mSecurityCode;
    }

    public void setSecurityCode(String SecurityCode) {
        mSecurityCode = SecurityCode;
    }

    public String getShowPointsOnMobileApp() {
        return mShowPointsOnMobileApp;
    }

    public void setShowPointsOnMobileApp(String ShowPointsOnMobileApp) {
        mShowPointsOnMobileApp = ShowPointsOnMobileApp;
    }

    public String getState() {
        return mState;
    }

    public void setState(String State) {
        mState = State;
    }

    public String getStateName() {
        return mStateName;
    }

    public void setStateName(String StateName) {
        mStateName = StateName;
    }

    public String getTabsIconAppointment() {
        return mTabsIconAppointment;
    }

    /**
     * This setter and the three after it take lowercase parameter names matching their JSON keys.
     * The fields still differ through the m prefix, so the assignment is not a self-assignment.
     */
    public void setTabsIconAppointment(String tabsIconAppointment) {
        mTabsIconAppointment = tabsIconAppointment;
    }

    public String getTabsIconFeedback() {
        return mTabsIconFeedback;
    }

    public void setTabsIconFeedback(String tabsIconFeedback) {
        mTabsIconFeedback = tabsIconFeedback;
    }

    public String getTabsIconHistory() {
        return mTabsIconHistory;
    }

    public void setTabsIconHistory(String tabsIconHistory) {
        mTabsIconHistory = tabsIconHistory;
    }

    public String getTabsIconHome() {
        return mTabsIconHome;
    }

    public void setTabsIconHome(String tabsIconHome) {
        mTabsIconHome = tabsIconHome;
    }

    public String getTrackLocation() {
        return mTrackLocation;
    }

    public void setTrackLocation(String TrackLocation) {
        mTrackLocation = TrackLocation;
    }

    public String getZIP() {
        return mZIP;
    }

    /**
     * Because the field is a String, a value such as "01234" keeps its leading zero, which a
     * numeric field would drop.
     */
    public void setZIP(String ZIP) {
        mZIP = ZIP;
    }

}
