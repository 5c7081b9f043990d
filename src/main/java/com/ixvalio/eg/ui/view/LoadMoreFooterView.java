/*
 * Footer shown below a list while more items load. It inflates a layout holding a loading view, an
 * error view and an end view, and setStatus picks which of the three is visible through change.
 * canLoadMore lets the owning list ask whether a new load may start, which is allowed in the GONE
 * and ERROR states. Tapping the error view calls the registered OnRetryListener, if one is set.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aspsine.irecyclerview.widget.LoadMoreFoot;
import com.ixvalio.eg.R;

public class LoadMoreFooterView extends FrameLayout implements LoadMoreFoot {

    /**
     * Receives the footer whose error view was tapped, so one listener can serve several footers.
     */
    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }

    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;
    private ProgressBar progressBar;
    /**
     * Starts null; the constructor moves it to GONE through setStatus, so it is non-null once
     * construction ends.
     */
    private Status mStatus;

    private OnRetryListener mOnRetryListener;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout as children of this frame, so the findViewById calls below
        // search it.
        LayoutInflater.from(context).inflate(R.layout.layout_irecyclerview_load_more_foot_view, this, true);

        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorView);
        mTheEndView = findViewById(R.id.theEndView);
        progressBar = findViewById(R.id.progressbar);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the error view do nothing.
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });

        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener l) {
        mOnRetryListener = l;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(Status status) {
        // Repeating the current status skips change, so visibility is only rewritten on a real
        // transition. Passing null after construction reaches change, where switching on a null
        // enum throws NullPointerException.
        if (mStatus == status) {
            return;
        }

        this.mStatus = status;
        change();
    }

    @Override
    public boolean canLoadMore() {
        // Returns false in LOADING and THE_END, so another load can start after an error but not
        // after the end.
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    protected void change() {
        // Each case shows at most one of the three views; GONE hides them all.
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case ERROR:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mTheEndView.setVisibility(View.GONE);
                break;
            case THE_END:
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mTheEndView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
