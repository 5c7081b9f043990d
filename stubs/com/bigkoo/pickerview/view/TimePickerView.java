// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: a bottom dialog with a title bar
// (取消 / title / 确定) over Android's DatePicker and/or TimePicker; 确定 reports the picked Date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;

public class TimePickerView {
    private final Dialog dialog;
    private OnDismissListener onDismissListener;

    public TimePickerView(TimePickerBuilder b) {
        dialog = new Dialog(b.context);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = text(bar, "取消", b.cancelColor, b.subCalSize, 0);
        TextView title = text(bar, b.titleText, b.titleColor, b.titleSize, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(bar, "确定", b.submitColor, b.subCalSize, 0);
        root.addView(bar);
        Calendar now = Calendar.getInstance();
        final DatePicker date = b.type[0] || b.type[1] || b.type[2] ? new DatePicker(b.context) : null;
        if (date != null) {
            if (b.startDate != null) date.setMinDate(b.startDate.getTimeInMillis());
            if (b.endDate != null) date.setMaxDate(b.endDate.getTimeInMillis());
            root.addView(date);
        }
        final TimePicker time = b.type[3] || b.type[4] ? new TimePicker(b.context) : null;
        if (time != null) {
            time.setIs24HourView(true);
            time.setHour(now.get(Calendar.HOUR_OF_DAY));
            time.setMinute(now.get(Calendar.MINUTE));
            root.addView(time);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            // After clear(), a picker with no date part reports 1 January 1970 at the chosen time,
            // not the current or preset date that the library's hidden wheels keep. Seconds are
            // always zero.
            if (date != null) c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
            if (time != null) {
                c.set(Calendar.HOUR_OF_DAY, time.getHour());
                c.set(Calendar.MINUTE, time.getMinute());
            }
            // The library passes on the view given to show(View); this show() takes no view, so v
            // is null.
            b.listener.onTimeSelect(c.getTime(), null);
            dialog.dismiss();
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
    }

    private static TextView text(LinearLayout bar, String text, int color, int sizeSp, float weight) {
        TextView v = new TextView(bar.getContext());
        v.setText(text);
        v.setTextColor(color);
        v.setTextSize(sizeSp);
        v.setPadding(30, 24, 30, 24);
        bar.addView(v, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return v;
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }
}
