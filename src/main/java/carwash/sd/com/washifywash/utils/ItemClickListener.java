package carwash.sd.com.washifywash.utils;

import android.view.View;

/**
 * Row tap callback of the list adapters.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
