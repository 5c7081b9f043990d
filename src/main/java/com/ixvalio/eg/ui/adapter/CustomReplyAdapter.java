/*
 * Binds keyword auto-reply rows, each showing the keyword, the reply text, an on/off switch and
 * the match-mode label. Edit, delete and switch changes are reported to the onClickListener given
 * in the constructor, together with the position captured when the row was bound. The listener is
 * called without a null check, so callers must supply one.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.CustomReplyBean;
import com.ixvalio.eg.utils.CalcUtils;

public class CustomReplyAdapter extends CommonRecycleViewAdapter<CustomReplyBean> {
    private onClickListener listener = null;

    public CustomReplyAdapter(Context context, int layoutId, onClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, CustomReplyBean item, int position) {
        helper
                .setText(R.id.tv_key, item.getKeyWord())
                .setText(R.id.tv_text, item.getReplyText())
                .setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onEdit(position);
                    }
                })
                .setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(position);
                    }
                });

        SwitchCompat sw = helper.getView(R.id.sw);
        // The listener is detached before setChecked. Otherwise, setting the state on a recycled
        // row would fire the previous row's listener as though the user had toggled it.
        sw.setOnCheckedChangeListener(null);
        // status 为 "0" 时关闭开关，其它值均为开启
        sw.setChecked(!TextUtils.equals(item.getStatus(), "0"));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onChangeStatus(position, isChecked);
            }
        });

        // mateWay holds an index into R.array.mateWay as text; for example, "1" shows the array's
        // second entry. A value that fails isNumeric, or an index at or past the array length,
        // leaves tv_mateWay untouched.
        String[] mateWayArray = mContext.getResources().getStringArray(R.array.mateWay);
        String mateWay = item.getMateWay();
        if (CalcUtils.isNumeric(mateWay)) {
            int mateWayIndex = Integer.parseInt(mateWay);
            if (mateWayIndex < mateWayArray.length) {
                helper.setText(R.id.tv_mateWay, mateWayArray[mateWayIndex]);
            }
        }
    }

    /**
     * Each callback receives the adapter position of the row; onChangeStatus also receives the new
     * checked state.
     */
    public interface onClickListener {

        void onEdit(int position);

        void onDelete(int position);

        void onChangeStatus(int position, boolean isOpen);
    }
}
