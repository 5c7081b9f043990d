/*
 * Binds voice room seats. An empty seat shows placeholder text and the default head image. An
 * occupied seat shows userName, or userId when the name is empty, and loads its avatar. A mute
 * overlay is applied to the head frame whether or not the seat is occupied.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;

public class VoiceUserAdapter extends CommonRecycleViewAdapter<VoiceRoomSeatEntity> {
    public VoiceUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, VoiceRoomSeatEntity entity, int position) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        FrameLayout layout_img_head = helper.getView(R.id.layout_img_head);
        // Unused seats set both the text and the image explicitly, so a recycled row loses the
        // previous occupant's data.
        if (!entity.isUsed){
            helper.setText(R.id.tv_name, "空位置");
            iv_icon.setImageResource(R.drawable.trtcvoiceroom_ic_head);
        }else{
            if (TextUtils.isEmpty(entity.userName)){
                helper.setText(R.id.tv_name, entity.userId);
            }else{
                helper.setText(R.id.tv_name, entity.userName);
            }
            ImageLoadUtils.displayHeadImage(mContext,iv_icon,entity.userAvatar);
        }
        // The foreground is set or cleared on every bind, so a recycled row never keeps a stale
        // mute overlay.
        if (entity.isMute){
            layout_img_head.setForeground(mContext.getResources().getDrawable(R.drawable.trtcvoiceroom_ic_head_mute));
        }else{
            layout_img_head.setForeground(null);
        }
    }
}
