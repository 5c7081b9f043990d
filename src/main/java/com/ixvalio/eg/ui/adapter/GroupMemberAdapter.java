/*
 * Binds group member tiles, each with a display name and an avatar. The type given at construction
 * only controls the name colour.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.MemberBean;
import com.ixvalio.eg.utils.ImageLoadUtils;

public class GroupMemberAdapter extends CommonRecycleViewAdapter<MemberBean> {

    /**
     * When this is 0, names are drawn in white; any other value keeps the colour from the layout.
     */
    private int type;

    public GroupMemberAdapter(Context context, int layoutId, int type) {
        super(context, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolderHelper helper, MemberBean item, int position) {
        String nickname = item.getName();
        // A member with an empty name is labelled with its id instead.
        if (TextUtils.isEmpty(nickname)) {
            nickname = item.getId();
        }
        helper.setText(R.id.tv_name, nickname);

        ImageView view = helper.getView(R.id.iv_icon);
        // "subtract" is a marker value rather than an image URL. It shows the local remove icon
        // instead of loading anything.
        if (TextUtils.equals(item.getHeadImg(), "subtract")) {
            view.setImageResource(R.mipmap.chat_btn_subtract);
        } else {
            ImageLoadUtils.displayRound(mContext, view, item.getHeadImg());
        }

        if (type == 0) {
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        }
    }
}
