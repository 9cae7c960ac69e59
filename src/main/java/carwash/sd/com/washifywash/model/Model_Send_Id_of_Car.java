package carwash.sd.com.washifywash.model;

/**
 * Names one of the customer's vehicles for a change to it (cancel, delete, renew); the same fields
 * as the vehicle lookup.
 */
public class Model_Send_Id_of_Car extends Model_Send_Car_Id_get_info {
}
