/*
 * Binds each room's title and its num value followed by the literal suffix, so num 12 shows
 * "12人在线". Rows have no click handling.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.RoomBean;

public class VoiceListAdapter extends CommonRecycleViewAdapter<RoomBean> {
    public VoiceListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, RoomBean bean, int position) {
        helper.setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_num, bean.getNum() +"人在线");
    }
}
