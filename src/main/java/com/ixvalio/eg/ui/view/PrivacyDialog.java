/*
 * A consent dialog that shows the text of private_dialog with two clickable links and agree and
 * disagree buttons. onCreate finds the first "《" in the text, turns the six characters from there,
 * and six more after a one-character gap, into spans that open WebActivity with the agreement and
 * privacy pages. Back presses and outside touches do nothing, so only a button closes the dialog;
 * each button dismisses it and then calls the matching OnClickListener method.
 */
package com.ixvalio.eg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.activity.WebActivity;
import com.ixvalio.eg.utils.AppUtils;

public class PrivacyDialog extends Dialog {
    private OnClickListener listener;
    private Context mContext;

    public PrivacyDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.private_dialog, null);
        setContentView(view, new LinearLayout.LayoutParams(
                AppUtils.getDimension2Int(R.dimen.dp_300),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        TextView textView = view.findViewById(R.id.tv_text);
        String text = textView.getText().toString();
        int index = text.indexOf("《");

        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startAction(mContext, "http://web.host.example/file/useragreement.html", "用户协议");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super keeps the accent colour but drops the default link underline.
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        // If "《" is at index 10, this span covers characters 10 to 15, since the end 16 is
        // exclusive.
        sp.setSpan(userAgreementSpan, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startAction(mContext, "http://web.host.example/file/privacypolicy.html", "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(AppUtils.getColor(R.color.colorAccent));
            }
        };
        // Starts one character after the first span's end and covers the next six; with "《" at 10
        // that is characters 17 to 22, end 23.
        sp.setSpan(privacySpan, index + 7, index + 6 + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(sp);
        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the listener.
                dismiss();
                listener.onAgree();
            }
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDisagree();
            }
        });

    }

    public interface OnClickListener {
        void onAgree();

        void onDisagree();
    }


}
