package carwash.sd.com.washifywash.utils;

/**
 * EventBus event telling open screens to reload their data.
 */
public class Db_Update {
    private final String message;

    public Db_Update(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
