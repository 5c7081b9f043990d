/*
 * Shows a list of StarBean items passed in at construction. Each row binds a name, a date and an
 * image, and rows have no click handling.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.StarBean;

import java.util.List;

public class StarAdapter extends CommonRecycleViewAdapter<StarBean> {
    public StarAdapter(Context context, int layoutId, List<StarBean> mDatass) {
        super(context, layoutId, mDatass);
    }

    @Override
    public void convert(ViewHolderHelper helper, StarBean starBean, int position) {
        // getImgRes is passed to setImageResource, so it must be a drawable resource id and not a
        // URL.
        helper.setText(R.id.tv_name,starBean.getName())
                .setText(R.id.tv_date,starBean.getDate())
                .setImageResource(R.id.iv_icon,starBean.getImgRes());
    }
}
