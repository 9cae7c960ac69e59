package carwash.sd.com.washifywash.model;

/**
 * Request body of an API call that no screen makes; no screen sets its fields.
 */
public class Model_send_wash_email {
}
