package carwash.sd.com.washifywash.utils;

/**
 * Values shared by every backend request.
 */
public class Links {
    /**
     * The app's key at the backend, sent as "key" in every request body.
     */
    public static String Secretkey = "washify-mobile";
}
