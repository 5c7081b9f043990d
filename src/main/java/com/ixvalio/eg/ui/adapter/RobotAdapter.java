/*
 * Binds each RobotBean to a list row. It loads the head image, fills the name, age, call name and
 * alias text, turns the numeric type and nature codes into labels from string arrays, and picks a
 * sex icon. Taps on the edit and delete icons go to the onClickListener given at construction,
 * along with the row position. The delete icon is hidden on the first row, so position 0 can be
 * edited but not deleted.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;

public class RobotAdapter extends CommonRecycleViewAdapter<RobotBean> {
    /**
     * Click handlers call this directly with no null check, so a listener must be supplied before
     * any row can be tapped.
     */
    private onClickListener listener;

    public RobotAdapter(Context context, int layoutId, onClickListener onClickListener) {
        super(context, layoutId);
        this.listener = onClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, RobotBean bean, int position) {
        // Both arrays are read again on every bind, and the bean's type and nature codes index
        // into them.
        String[] typeArray = mContext.getResources().getStringArray(R.array.type);
        String[] natureArray = mContext.getResources().getStringArray(R.array.nature);
        // Only position 0 hides delete. Every other row shows it again, which also resets a
        // recycled view.
        helper.setVisible(R.id.iv_delete,(position != 0));
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayHeadImage(mContext, ivIcon, bean.getHeadImg());
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_age, bean.getAge())
                .setText(R.id.tv_call_name, bean.getCallName())
                .setText(R.id.tv_wx_num, bean.getAlias())
                .setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, and that value is what the
                // listener receives.
                listener.onEdit(position);
            }
        }).setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(position);
            }
        });
        String type = bean.getType();
        // type is a numeric string used as an index into R.array.type. If it is non-numeric or
        // past the end of the array, tv_type is left empty.
        helper.setText(R.id.tv_type, "");
        if (CalcUtils.isNumeric(type)){
            int typeIndex = Integer.parseInt(type);
            if (typeIndex < typeArray.length){
                helper.setText(R.id.tv_type,typeArray[typeIndex]);
            }
        }
        // Nature follows the same rule as type. For example, "2" shows natureArray[2], while "abc"
        // or an index past the end leaves the text blank.
        String nature = bean.getNature();
        // The text is cleared first so a recycled row never keeps the previous bean's label.
        helper.setText(R.id.tv_nature, "");
        if (CalcUtils.isNumeric(nature)){
            int natureIndex = Integer.parseInt(nature);
            if (natureIndex < natureArray.length){
                helper.setText(R.id.tv_nature,natureArray[natureIndex]);
            }
        }
        // Only the exact string "1" selects the women icon. Any other value, null included, shows
        // the man icon.
        if (TextUtils.equals(bean.getSex(),"1")){
            helper.setImageResource(R.id.iv_sex,R.mipmap.mine_icon_women);
        }else{
            helper.setImageResource(R.id.iv_sex,R.mipmap.mine_icon_man);
        }
    }

    public interface onClickListener{
        void onEdit(int position);
        void onDelete(int position);
    }
}
