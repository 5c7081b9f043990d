// Stand-in for com.aspsine.irecyclerview.IRecyclerView: a RecyclerView with a pull-to-refresh header and a load-more
// footer, inflated from the layouts named by the XML attributes refreshHeaderLayout and loadMoreFooterLayout.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.widget.LoadMoreFoot;

public class IRecyclerView extends RecyclerView {
    private final FrameLayout mHeaderBox;
    private View mHeader;
    private View mFooter;
    private final Slot mHeaderSlot;
    private final Slot mFooterSlot;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;
    private LoadMoreFoot.Status mStatus = LoadMoreFoot.Status.GONE;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderBox = new FrameLayout(context);
        mHeaderBox.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("refreshHeaderLayout".equals(attrs.getAttributeName(i))) {
                mHeader = LayoutInflater.from(context).inflate(res, mHeaderBox, false);
                mHeaderBox.addView(mHeader);
            } else if ("loadMoreFooterLayout".equals(attrs.getAttributeName(i))) {
                mFooter = LayoutInflater.from(context).inflate(res, null);
                mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        mHeaderSlot = new Slot(mHeader == null ? null : mHeaderBox);
        mFooterSlot = new Slot(mFooter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Stopped with the last item (the footer) in view: ask for the next page while the footer allows it.
                LayoutManager lm = getLayoutManager();
                View last = lm == null || lm.getChildCount() == 0 ? null : lm.getChildAt(lm.getChildCount() - 1);
                if (newState == SCROLL_STATE_IDLE && last != null && getChildLayoutPosition(last) == lm.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new ConcatAdapter(mHeaderSlot, adapter, mFooterSlot));
    }

    public void setRefreshEnabled(boolean enabled) {
        mHeaderSlot.show(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mFooterSlot.show(enabled);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreStatus(LoadMoreFoot.Status status) {
        mStatus = status;
        if (mFooter instanceof LoadMoreFoot) ((LoadMoreFoot) mFooter).setStatus(status);
    }

    private void loadMore() {
        boolean can = mFooter instanceof LoadMoreFoot ? ((LoadMoreFoot) mFooter).canLoadMore()
                : mStatus == LoadMoreFoot.Status.GONE || mStatus == LoadMoreFoot.Status.ERROR;
        if (mFooterSlot.shown && mOnLoadMoreListener != null && can) {
            mOnLoadMoreListener.onLoadMore(mFooter);
        }
    }

    /** true shows the header and reports a refresh; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing || (refreshing && !mHeaderSlot.shown)) return;
        mRefreshing = refreshing;
        RefreshTrigger trigger = mHeader instanceof RefreshTrigger ? (RefreshTrigger) mHeader : null;
        if (refreshing) {
            int h = headerHeight();
            setHeaderHeight(h);
            if (trigger != null) {
                if (!mPulling) trigger.onStart(true, h, h);
                trigger.onRefresh();
            }
            mPulling = false;
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        } else {
            if (trigger != null) trigger.onComplete();
            // The header collapses to zero height at once; aspsine's IRecyclerView animates it
            // shut and calls onReset only when that animation ends.
            setHeaderHeight(0);
            if (trigger != null) trigger.onReset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = e.getY();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mHeader != null && mHeaderSlot.shown && !mRefreshing) {
            int moved = (int) (e.getY() - mDownY) / 2;
            RefreshTrigger trigger = mHeader instanceof RefreshTrigger ? (RefreshTrigger) mHeader : null;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mPulling || (moved > 0 && mHeaderBox.getParent() == this && mHeaderBox.getTop() >= getPaddingTop())) {
                        if (!mPulling) {
                            // The pull takes over the gesture: the list itself stops scrolling.
                            MotionEvent cancel = MotionEvent.obtain(e);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                            if (trigger != null) trigger.onStart(false, headerHeight(), headerHeight());
                        }
                        mPulling = true;
                        setHeaderHeight(Math.max(moved, 0));
                        if (trigger != null) trigger.onMove(false, false, Math.max(moved, 0));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPulling) {
                        if (trigger != null) trigger.onRelease();
                        if (moved >= headerHeight()) {
                            setRefreshing(true);
                        } else {
                            mPulling = false;
                            // A pull that is too short also snaps the header shut here, rather
                            // than animating it back as the library does.
                            setHeaderHeight(0);
                            if (trigger != null) trigger.onReset();
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private int headerHeight() {
        if (mHeader == null) return 0;
        mHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        return mHeader.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderBox.getLayoutParams();
        lp.height = height;
        mHeaderBox.setLayoutParams(lp);
    }

    /** Holds the header or the footer as a single item around the caller's adapter. */
    private static class Slot extends Adapter<ViewHolder> {
        private final View view;
        private boolean shown;

        Slot(View view) {
            this.view = view;
        }

        void show(boolean show) {
            if (show == shown) return;
            shown = show;
            if (view == null) return;
            if (show) notifyItemInserted(0);
            else notifyItemRemoved(0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return shown && view != null ? 1 : 0;
        }
    }
}
