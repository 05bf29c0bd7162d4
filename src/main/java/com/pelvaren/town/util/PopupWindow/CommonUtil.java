package com.pelvaren.town.util.PopupWindow;

import android.view.View;

/**
 * Helpers for popup layouts.
 */
public class CommonUtil {

    /**
     * Measures a view that is not attached yet, so getMeasuredWidth/Height give its full size.
     */
    public static void measureWidthAndHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
