/*
 * Binds scheduled push entries. Each row shows the push time, the message, a weekday summary that
 * dealWeek builds from a comma-separated cycle, and an on/off switch. Edit and delete taps and
 * switch toggles go to the constructor's listener with the row position.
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
import com.ixvalio.eg.bean.TimingPushBean;
import com.ixvalio.eg.utils.CalcUtils;

public class TimingPushAdapter extends CommonRecycleViewAdapter<TimingPushBean> {
    private onClickListener listener;

    public TimingPushAdapter(Context context, int layoutId, onClickListener onClickListener) {
        super(context, layoutId);
        this.listener = onClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, TimingPushBean bean, int position) {
        String week = bean.getCycleWeek();
        helper.setText(R.id.tv_time, bean.getPushTime())
                .setText(R.id.tv_week,dealWeek(week))
                .setText(R.id.tv_text, bean.getPushMsg())
                .setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEdit(position);
            }
        }).setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(position);
            }
        });
        SwitchCompat sw = helper.getView(R.id.sw);
        // The old listener is detached before setChecked. Otherwise a recycled switch would fire a
        // listener during this programmatic update and report a change the user never made.
        sw.setOnCheckedChangeListener(null);
        // A status of "0" means off. Any other value, null included, shows the switch on.
        sw.setChecked(!TextUtils.equals(bean.getStatus(),"0"));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the switch's new checked state after the user's toggle.
                listener.onChangeStatus(position,b);
            }
        });
    }

    /**
     * Maps each numeric day in the cycle to a name from R.array.week. For example, "1,3" gives
     * weekNames[0] + "," + weekNames[2], while non-numeric pieces and out-of-range indexes are
     * dropped.
     */
    private String dealWeek(String week) {
        String[] strings = week.split(",");
        String[] weekNames = mContext.getResources().getStringArray(R.array.week);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            if (CalcUtils.isNumeric(string)){
                // Day numbers start at 1, so "1" reads weekNames[0].
                int index = Integer.parseInt(string) - 1;
                if (index < weekNames.length){
                    // The comma goes in only before names after the first kept one, so skipped
                    // entries leave no stray separators.
                    if (sb.length() > 0){
                        sb.append(",");
                    }
                    sb.append(weekNames[index]);
                }
            }
        }
        return sb.toString();
    }

    public interface onClickListener{
        void onEdit(int position);
        void onDelete(int position);
        /**
         * Called on every user toggle with the row position and the new state.
         */
        void onChangeStatus(int position,boolean b);
    }
}
