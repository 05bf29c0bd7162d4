package com.pelvaren.town.util.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout; can dim the activity while it shows. It wraps the platform
 * PopupWindow rather than extending it, so that showAtLocation has the one View overload that
 * callers passing findViewById(...) resolve to.
 */
public class CommonPopupWindow {

    /**
     * Gets the inflated layout so its child views can be wired.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final PopupWindow window;
    private Activity activity;
    private float backGroundLevel = 1f;

    private CommonPopupWindow(Context context) {
        window = new PopupWindow(context);
        // Also runs when a touch outside or the back key closes the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backGroundLevel);
    }

    public void dismiss() {
        window.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (activity == null || backGroundLevel >= 1f) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1f;
        private int animationStyle = -1;
        private ViewInterface listener;

        /**
         * The context should be the activity, so the background can be dimmed.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the activity window while the popup shows, 0 to 1; 1 means no dimming.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(context);
            PopupWindow popupWindow = commonPopupWindow.window;
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setAnimationStyle(animationStyle);
            // A background is needed for touches outside and the back key to dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            if (context instanceof Activity) {
                commonPopupWindow.activity = (Activity) context;
            }
            commonPopupWindow.backGroundLevel = backGroundLevel;
            if (listener != null) {
                listener.getChildView(view, layoutResId);
            }
            return commonPopupWindow;
        }
    }
}
