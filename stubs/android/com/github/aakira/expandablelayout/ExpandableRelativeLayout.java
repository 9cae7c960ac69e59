/*
 * Stand-in for the expandable-layout library (not served here): a RelativeLayout that expands
 * (shows) or collapses (hides). A move takes until the main thread's next turn, as the library's
 * animation does, and calls made while one is under way are ignored.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private boolean moving;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        move(VISIBLE);
    }

    public void collapse() {
        move(GONE);
    }

    public void toggle() {
        move(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private void move(int visibility) {
        if (moving) {
            return;
        }
        moving = true;
        setVisibility(visibility);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                moving = false;
            }
        });
    }
}
