/*
 * A compound view that inflates seven checkboxes under one root layout and converts their checked
 * state to and from a comma-separated list of 1-based positions, such as 1,3,7. ButterKnife fills
 * the annotated fields in init, right after inflation.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.CalcUtils;

public class WeekSelectView extends LinearLayout{
    private final Context mContext;
    @BindView(R.id.cb_1) CheckBox mCb1;
    @BindView(R.id.cb_2) CheckBox mCb2;
    @BindView(R.id.cb_3) CheckBox mCb3;
    @BindView(R.id.cb_4) CheckBox mCb4;
    @BindView(R.id.cb_5) CheckBox mCb5;
    @BindView(R.id.cb_6) CheckBox mCb6;
    @BindView(R.id.cb_7) CheckBox mCb7;
    @BindView(R.id.ll_root) LinearLayout mLlRoot;

    public WeekSelectView(Context context) {
        this(context,null);
    }

    public WeekSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WeekSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.layout_week_select, this);
        // This must come after inflate, because binding looks up the ids among the inflated
        // children.
        ButterKnife.bind(this);
    }

    /**
     * Numbers come from each child's position in mLlRoot, not from its id, so a child that is not
     * a checkbox still uses up a number. With the 2nd and 5th children checked the result is 2,5,
     * and with none checked it is an empty string.
     */
    public String getValue(){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<mLlRoot.getChildCount();i++){
            View childAt = mLlRoot.getChildAt(i);
            if(childAt instanceof CheckBox){
                CheckBox cb = (CheckBox) childAt;
                if(cb.isChecked()){
                    if(stringBuilder.length() > 0){
                        stringBuilder.append(",");
                    }
                    stringBuilder.append((i+1));
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Only checks boxes and never clears ones that are already checked. Each entry n maps to child
     * n-1. Entries rejected by CalcUtils.isNumeric are skipped, and out-of-range numbers such as 0
     * or 9 get a null child and are ignored. The argument s must not be null.
     */
    public void setWeek(String s){
        String strings[] = s.split(",");
        for (String week : strings) {
            if (CalcUtils.isNumeric(week)) {
                int index = Integer.parseInt(week) - 1;
                View childAt = mLlRoot.getChildAt(index);
                if (childAt instanceof CheckBox) {
                    CheckBox cb = (CheckBox) childAt;
                    cb.setChecked(true);
                }
            }
        }
    }
}
