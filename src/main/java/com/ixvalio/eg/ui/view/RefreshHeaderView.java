/*
 * A pull-to-refresh header for IRecyclerView whose RefreshTrigger callbacks update the hint text
 * and scale the loading image with the pull distance, then run a looping frame animation during
 * refresh. onStart must supply the header height before onMove has any effect, and onComplete
 * stops the animation. An optional OnMoveValue receives each raw move distance.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.ixvalio.eg.R;

public class RefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    AnimationDrawable animationDrawable;
    /**
     * Header height from onStart; while it is 0, onMove does nothing, which also avoids dividing
     * by zero.
     */
    private int mHeight;
    private ImageView ivLoading;
    private TextView tvText;
    private ImageView ivIcon;
    private OnMoveValue moveValue;

    public void setMoveValue(OnMoveValue moveValue) {
        this.moveValue = moveValue;
    }

    public RefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.layout_irecyclerview_refresh_head_view, this);
        ivIcon = findViewById(R.id.iv_meituan_pull_down);
        tvText = findViewById(R.id.tv_text);
        ivLoading = findViewById(R.id.iv_loading);
        progressBar = findViewById(R.id.pb);
        // Uses the image's drawable rather than its background, and setOneShot(false) makes it
        // loop until stopped.
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.setOneShot(false);
        tvText.setText("下拉刷新");
    }

    private ProgressBar progressBar;

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        mHeight = headerHeight;
    }

    @Override
    public void onMove(boolean finished, boolean automatic, int moved) {
        if (mHeight > 0) {
            if (moveValue != null)
                moveValue.scroll(moved);
            // With a height of 100, a pull of 50 scales the image to 0.5 with the pull hint, while
            // 150 gives 1.5, which is clamped to 1 and shows the release hint.
            float fraction = ((float) moved) / ((float) mHeight);
            if (fraction > 1.0f) {
                fraction = 1.0f;
                tvText.setText("释放刷新");
            } else {
                tvText.setText("下拉刷新");
            }
            ViewCompat.setScaleX(ivLoading, fraction);
            ViewCompat.setScaleY(ivLoading, fraction);
        }
    }

    @Override
    public void onRefresh() {
        tvText.setText("正在刷新数据");
        // AnimationDrawable.start is ignored while it is already running, so stopping it first
        // makes each refresh replay from the first frame.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        animationDrawable.stop();
    }

    @Override
    public void onReset() {
    }

    public interface OnMoveValue {
        void scroll(int dy);
    }
}
