package com.pelvaren.town.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaren.town.R;

/**
 * Container for one Pullable view: pulling it down at its top refreshes, pulling it up at its
 * bottom loads more. Header and footer are made here; the layout gives only the content view.
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Called when a pull is released past the header or footer height.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = 2;

    private final TextView headView;
    private final TextView footView;
    /** Height of the header and footer, also the distance a pull must pass. */
    private final int barHeight;
    private OnRefreshListener listener;
    /** Direction of the pull in the current gesture, NONE while the content scrolls itself. */
    private int pull = NONE;
    /** Pulled distance in pixels, positive down and negative up. */
    private float offset;
    private float lastY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headView = makeBar(context, R.string.pull_refresh);
        footView = makeBar(context, R.string.pull_load_more);
    }

    private TextView makeBar(Context context, int text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh and hides the header; state 0 is success. Also fine when no refresh runs.
     */
    public void refreshFinish(int state) {
        if (offset > 0) {
            setOffset(0);
        }
    }

    /**
     * Ends a load and hides the footer; state 0 is success. Also fine when no load runs.
     */
    public void loadmoreFinish(int state) {
        if (offset < 0) {
            setOffset(0);
        }
    }

    /** The view given in the layout, the child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = NONE;
                super.dispatchTouchEvent(ev);
                // Keeps getting the gesture even when the content does not take it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (pull == NONE) {
                    View content = getContent();
                    if (content instanceof Pullable && offset == 0) {
                        if (dy > 0 && ((Pullable) content).canPullDown()) {
                            pull = DOWN;
                        } else if (dy < 0 && ((Pullable) content).canPullUp()) {
                            pull = UP;
                        }
                    }
                    if (pull == NONE) {
                        break;
                    }
                    // The content stops its own scrolling while it is pulled.
                    cancelChildren(ev);
                }
                setOffset(pull == DOWN ? Math.max(0, offset + dy) : Math.min(0, offset + dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull == NONE) {
                    break;
                }
                int released = pull;
                pull = NONE;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && released == DOWN
                        && offset >= barHeight) {
                    setOffset(barHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && released == UP
                        && -offset >= barHeight) {
                    setOffset(-barHeight);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = (int) offset;
        headView.layout(0, top - barHeight, width, top);
        View content = getContent();
        if (content != null) {
            content.layout(0, top, width, top + content.getMeasuredHeight());
            top += content.getMeasuredHeight();
        } else {
            top += b - t;
        }
        footView.layout(0, top, width, top + barHeight);
    }
}
