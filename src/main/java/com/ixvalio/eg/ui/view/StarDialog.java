/*
 * Shows a dialog with a fixed top and bottom margin, an optional title heading, a body text and a
 * close icon. Tapping outside does not close it; the close icon routes to onClick, which
 * dismisses.
 */
package com.ixvalio.eg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.AppUtils;

/**
 * 星座运势
 */
public class StarDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String text;
    private String title;


    /**
     * Only stores title and text; onCreate reads them when it builds the views.
     */
    public StarDialog(Context context, String title, String text) {
        super(context, R.style.msgDialog);
        mContext = context;
        this.text = text;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.star_dialog, null);
        // The layout params give wrap_content width and match_parent height, with a 50dp
        // top margin and a 200dp bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, AppUtils.getDimension2Int(R.dimen.dp_50), 0, AppUtils.getDimension2Int(R.dimen.dp_200));
        setContentView(view, params);
        setCanceledOnTouchOutside(false);//点击外部不取消
        // The heading is made visible only for a non-empty title, and a fixed suffix is appended
        // to that title.
        if (!TextUtils.isEmpty(title)) {
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title + "今日运势");
            tv_title.setVisibility(View.VISIBLE);
        }

        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(text);
        // Passing null clears any click listener on the body text.
        tv_text.setOnClickListener(null);

        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    /**
     * Registered only on the close icon, so any click that reaches here dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
