/*
 * Binds a friend entry for each row: it sets the name and the signature text, then loads the head
 * image with rounded display into iv_icon.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.FriendBean;
import com.ixvalio.eg.utils.ImageLoadUtils;

public class FriendListAdapter extends CommonRecycleViewAdapter<FriendBean> {

    public FriendListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, FriendBean item, int position) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_sign, item.getSign());
        ImageView view = helper.getView(R.id.iv_icon);
        ImageLoadUtils.displayRound(mContext, view, item.getHeadImg());
    }
}
