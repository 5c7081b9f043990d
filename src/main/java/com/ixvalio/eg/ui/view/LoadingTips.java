/*
 * A RelativeLayout overlay that inflates a tip layout and switches between loading, empty and
 * error displays through setLoadingStatus, hiding or revealing one bound content view as it goes.
 * initView starts the overlay GONE and sends clicks on the reload text to the optional
 * onReloadListener. Each status call reads the bound view and the reload listener as they are at
 * that moment. Loading and empty always show the overlay, finish hides it, and error shows it only
 * when a reload listener is set.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvalio.eg.R;

public class LoadingTips extends RelativeLayout {

    private ImageView ivNoData;
    /**
     * Taken from ivLoading's background in initView, so the layout's iv_loading must have an
     * AnimationDrawable background or the cast throws.
     */
    private AnimationDrawable animaition;
    private ImageView ivLoading;
    private TextView reload;
    private TextView tv_tips;
    private onReloadListener onReloadListener;
    private RelativeLayout rlBg;
    private com.ixvalio.eg.ui.view.LoadingTips.onEmptyListener onEmptyListener;
    /**
     * Content view set by bindView; loading, empty and error hide it and finish shows it again,
     * and while it is null only the overlay changes.
     */
    private View view;

    public LoadingTips(Context context) {
        super(context);
        initView(context);
    }

    public LoadingTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingTips(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The error, empty and loading states show a tip inside the overlay, while finish hides the
     * overlay and hands the screen back to the bound content view.
     */
    public enum LoadStatus {
        error,
        empty,
        loading,
        finish
    }

    /**
     * 绑定内容图
     */
    public void bindView(View view) {
        this.view = view;
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_loading_tip, this);
        rlBg = findViewById(R.id.rl_bg);
        ivNoData = findViewById(R.id.img_tip_logo);
        ivLoading = findViewById(R.id.iv_loading);
        tv_tips = findViewById(R.id.tv_tips);
        reload = findViewById(R.id.reload);
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        // Starts hidden so nothing appears until the first setLoadingStatus call.
        setVisibility(GONE);
        animaition = (AnimationDrawable) ivLoading.getBackground();

    }

    /**
     * Hides the reload text on every call so that only the error state shows it; msg is read only
     * by the loading state and ignored by the others.
     */
    public void setLoadingStatus(LoadStatus loadStatus, String... msg) {
        reload.setVisibility(View.GONE);
        switch (loadStatus) {
            case error:
                //出错状态
                tv_tips.setVisibility(VISIBLE);
                ivLoading.setVisibility(GONE);
                ivNoData.setVisibility(VISIBLE);
                ivNoData.setImageResource(R.mipmap.default_img_wifi);
                tv_tips.setText("网络不给力哦，刷新试试～");
                reload.setVisibility(View.VISIBLE);
                // Without a reload listener the error state still hides the content view but
                // leaves the overlay's visibility as it was.
                if (onReloadListener != null) {
                    setVisibility(VISIBLE);
                }

                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            case empty:
                //数据为空
                setVisibility(VISIBLE);
                ivLoading.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                ivNoData.setVisibility(VISIBLE);
                ivNoData.setImageResource(R.mipmap.default_img_empty);
                tv_tips.setText("空空如也～");
                if (onReloadListener != null) {
                    setVisibility(VISIBLE);
                }
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            case loading:
                //数据加载中
                ivLoading.setVisibility(VISIBLE);
                tv_tips.setVisibility(VISIBLE);
                // The first msg element replaces the default text, and any further elements are
                // ignored; for example, setLoadingStatus(loading, "Saving") shows "Saving", and
                // with no msg it shows R.string.loading.
                tv_tips.setText(msg.length > 0 ? msg[0] : getContext().getText(R.string.loading));
                ivNoData.setVisibility(GONE);
                animaition.run();
                setVisibility(VISIBLE);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            case finish:
                //隐藏此界面
                setVisibility(GONE);

                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setOnReloadListener(com.ixvalio.eg.ui.view.LoadingTips.onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface onReloadListener {
        void reload();
    }

    public void setOnEmptyListener(com.ixvalio.eg.ui.view.LoadingTips.onEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    public interface onEmptyListener {
        void empty();
    }
}
