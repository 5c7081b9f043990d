// Stand-in for MNImageBrowser's com.maning.imagebrowserlibrary.view.MNGestureView: a FrameLayout that follows a
// vertical drag; released after a quarter of its height downwards it reports downSwipe, otherwise it springs back.
package com.maning.imagebrowserlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MNGestureView extends FrameLayout {
    private OnCanSwipeListener onCanSwipeListener;
    private OnSwipeListener onSwipeListener;
    private float downY;
    private boolean swiping;

    public MNGestureView(Context context) {
        super(context);
    }

    public MNGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnCanSwipeListener listener) {
        onCanSwipeListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float deltaY = e.getRawY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || (deltaY > 20 && (onCanSwipeListener == null || onCanSwipeListener.canSwipe()))) {
                    swiping = true;
                    setTranslationY(deltaY);
                    if (onSwipeListener != null) onSwipeListener.onSwiping(deltaY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    setTranslationY(0);
                    if (onSwipeListener == null) return true;
                    if (deltaY > getHeight() / 4f) onSwipeListener.downSwipe();
                    else {
                        onSwipeListener.onSwiping(0);
                        onSwipeListener.overSwipe();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public interface OnCanSwipeListener {
        boolean canSwipe();
    }

    public interface OnSwipeListener {
        void downSwipe();

        void onSwiping(float deltaY);

        void overSwipe();
    }
}
