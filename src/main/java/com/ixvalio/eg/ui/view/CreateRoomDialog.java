/*
 * Room-creation dialog that collects a name and a positive count, reports them through
 * OnBtnListener and then closes. The constructor inflates and wires the whole view up front. The
 * dialog itself is the click handler and the single TextWatcher for both fields, so every edit
 * refreshes both clear icons. submit validates the input before calling the listener; invalid
 * input shows a toast and keeps the dialog open.
 */
package com.ixvalio.eg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ToastUtils;

public class CreateRoomDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Context mContext;
    private EditText etNum;
    private EditText etName;
    private final View delete_num;
    private final View delete_name;

    public interface OnBtnListener {
        void onBtn(String name, int num);
    }

    private OnBtnListener listener;

    public CreateRoomDialog(Context context, OnBtnListener listener) {
        super(context, R.style.msgDialog);
        mContext = context;
        this.listener = listener;

        View view = View.inflate(context, R.layout.create_room_dialog, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getDimension2Int(R.dimen.dp_280), LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        // Taps outside are ignored, so apart from the back key the dialog closes only through the
        // close icon or a successful submit.
        setCanceledOnTouchOutside(false);

        etNum = view.findViewById(R.id.et_num);
        etName = view.findViewById(R.id.et_name);


        etNum.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn).setOnClickListener(this);
        delete_num = view.findViewById(R.id.iv_delete_num);
        delete_name = view.findViewById(R.id.iv_delete_name);
        delete_num.setOnClickListener(this);
        delete_name.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn:
                submit();
                break;
            case R.id.iv_delete_num:
                etNum.setText("");
                break;
            case R.id.iv_delete_name:
                etName.setText("");
                break;
        }
    }

    /**
     * Checks run in order. A blank name or count is caught first, then CalcUtils.isBigZero checks
     * the count text, and only then is the count parsed as an int and passed to the listener
     * before dismissing. For example, name "A" with count "0" shows the greater-than-zero toast
     * and leaves the dialog open. The listener must be non-null.
     */
    private void submit() {
        String name = etName.getText().toString();
        String num = etNum.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)) {
            ToastUtils.showShort("不能为空");
        } else if (!CalcUtils.isBigZero(num)) {
            ToastUtils.showShort("数量必须大于0");
        } else {
            listener.onBtn(name, Integer.parseInt(num));
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both icons are recomputed on any edit because the shared watcher does not know which
        // field changed; each icon shows only while its field has text.
        delete_name.setVisibility(TextUtils.isEmpty(etName.getText()) ? View.GONE : View.VISIBLE);
        delete_num.setVisibility(TextUtils.isEmpty(etNum.getText()) ? View.GONE : View.VISIBLE);
    }
}
