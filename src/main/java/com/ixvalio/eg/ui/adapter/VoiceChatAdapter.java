/*
 * Renders chat message entries. An entry with an empty userId shows only its content, with no
 * avatar. Any other entry shows the sender's avatar and "userName:content", with the name and
 * colon in a set color.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.MsgEntity;

public class VoiceChatAdapter extends CommonRecycleViewAdapter<MsgEntity> {

    public VoiceChatAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, MsgEntity bean, int position) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvMsg = helper.getView(R.id.tv_msg);
        // The icon is hidden here and made visible again in the other branch, which keeps recycled
        // rows consistent.
        if (TextUtils.isEmpty(bean.userId)){
            ivIcon.setVisibility(View.GONE);
            tvMsg.setText(bean.content);
        }else{
            SpannableStringBuilder spannable = new SpannableStringBuilder(bean.userName + ":" + bean.content);
            // The span covers userName.length() + 1 characters, so for "Amy:hi" it colors "Amy:".
            // The color is the fixed int shown.
            spannable.setSpan(new ForegroundColorSpan(-4869962), 0, bean.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayHeadImage(mContext,ivIcon,bean.userAvatar);
            tvMsg.setText(spannable);
        }

    }
}
