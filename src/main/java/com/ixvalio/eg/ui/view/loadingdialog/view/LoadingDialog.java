/*
 * Builds a loading dialog in code: a rounded, mostly opaque black panel with a spinner and white
 * status text, opened and dismissed through show and close. loadSuccess hides the spinner and
 * shows the success text. One second later, on the main thread, it dismisses the dialog and then
 * calls the finish listener, so the listener runs after the dialog is gone.
 */
package com.ixvalio.eg.ui.view.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "加载中..." dialog. loadSuccess shows "加载成功", closes after a moment and then calls
 * the finish listener.
 */
public class LoadingDialog {

    private final Dialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mTvText;
    /**
     * Read only when the delayed runnable fires, so a listener set within that second after
     * loadSuccess is still called.
     */
    private OnFinshListener mListener;

    public LoadingDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp in pixels; at density 2 this gives 40 px of padding and a 20 px corner radius.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour: alpha 0xCC over black, so the panel is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(padding / 2f);
        layout.setBackground(bg);
        mProgressBar = new ProgressBar(context);
        layout.addView(mProgressBar);
        mTvText = new TextView(context);
        mTvText.setTextColor(Color.WHITE);
        mTvText.setText("加载中...");
        layout.addView(mTvText);
        mDialog.setContentView(layout);
        // An empty GradientDrawable has no fill, so the window's default background disappears and
        // only the rounded panel shows.
        mDialog.getWindow().setBackgroundDrawable(new GradientDrawable());
    }

    public void show() {
        mDialog.show();
    }

    public void close() {
        mDialog.dismiss();
    }

    public void loadSuccess() {
        mProgressBar.setVisibility(View.GONE);
        mTvText.setText("加载成功");
        // Posted to the main looper, so loadSuccess can be called from any thread; close() does
        // not remove this pending runnable.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }, 1000);
    }

    public void setOnFinishListener(OnFinshListener listener) {
        mListener = listener;
    }

    public interface OnFinshListener {
        void onFinish();
    }
}
