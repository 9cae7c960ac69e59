/*
 * Stand-in for the PayCards card recognizer (not served here): a camera scanner, so the intent
 * only names its screen; a device or test answers it with a Card under "RESULT_PAYCARDS_CARD".
 */
package cards.pay.paycardsrecognizer.sdk;

import android.content.Context;
import android.content.Intent;

public class ScanCardIntent {
    public static final String ACTION = "cards.pay.paycardsrecognizer.SCAN_CARD";

    public static class Builder {
        public Builder(Context context) {
        }

        public Intent build() {
            return new Intent(ACTION);
        }
    }
}
