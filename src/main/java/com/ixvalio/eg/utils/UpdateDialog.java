/*
 * Shows a modal prompt with a new version's name and release notes, and hands the confirm tap to a
 * caller-registered OnClickListener. Download progress pushed through setProgress swaps the
 * confirm button for a progress bar. Outside touches and the back key do not close it, and in
 * force mode the close view is hidden too.
 */
package com.ixvalio.eg.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.ixvalio.eg.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private UpdateDialog.OnClickListener listener;
    /**
     * When true, onCreate hides the close view, which leaves confirm as the path forward.
     */
    private boolean isForce;
    private String version,desc;
    private ContentLoadingProgressBar progressBar;
    private Button btnSure;
    private LinearLayout llProgress;
    private View tvClose;

    public interface OnClickListener {
        void onSure();
    }

    public UpdateDialog(Context mContext, String version, String desc, boolean isForce) {
        super(mContext, R.style.msgDialog);
        this.mContext = mContext;
        this.version = version;
        this.desc = desc;
        this.isForce = isForce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.update_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvVersion = view.findViewById(R.id.tv_version);
        btnSure = view.findViewById(R.id.btn_sure);
        tvClose = view.findViewById(R.id.iv_close);
        llProgress = view.findViewById(R.id.ll_progress);
        progressBar = view.findViewById(R.id.progress);
        tvClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        if (isForce) {
            tvClose.setVisibility(View.GONE);
        }
        // The version string is upper-cased and set inside the heading text.
        tvVersion.setText("发现新版本（" + version.toUpperCase() + "）");
        tvDesc.setText(desc);
    }

    /**
     * Must run after onCreate, because the views are looked up there. The first call, while the
     * bar still reads 0, hides the confirm button and reveals the progress row. Later calls only
     * move the bar, so setProgress(30) then setProgress(60) toggles visibility once.
     */
    public void setProgress(int progress) {
        if (progressBar.getProgress() == 0) {
            btnSure.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // setOnClickListener must have been called before the user can tap confirm.
                listener.onSure();
                break;
        }
    }

    /**
     * Left empty so the back key does not dismiss the dialog; with
     * setCanceledOnTouchOutside(false), only the close view or a dismiss() call ends it.
     */
    @Override
    public void onBackPressed() {}

    //监听
    public void setOnClickListener(UpdateDialog.OnClickListener listener) {
        this.listener = listener;
    }
}
