package carwash.sd.com.washifywash.model;

/**
 * Reply type of an API call that no screen makes; it holds no fields the app reads.
 */
public class LoginResponse {
}
