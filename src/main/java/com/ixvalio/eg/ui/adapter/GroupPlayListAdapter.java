/*
 * Binds one row per room, showing the room icon, title, first record, online count and a status
 * badge. It also shows a horizontal strip of overlapping member avatars. Each row builds a new
 * nested adapter and layout manager for its members every time it is bound. Taps on any avatar, or
 * on the member area, call OnMemberClickListener with the room's row position rather than the
 * member's. The host badge appears only on the first row, and only when that room's aid matches
 * the current user.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.MemberBean;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.GameAnswerUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupPlayListAdapter extends CommonRecycleViewAdapter<RoomBean> {

    private final OnMemberClickListener listener;

    public GroupPlayListAdapter(Context context, int layoutId, OnMemberClickListener listener) {
        super(context, layoutId);
        this.listener = listener;
    }


    @Override
    public void convert(ViewHolderHelper helper, RoomBean item, int position) {
        String text = "";
        // Only the first record is shown; an empty list leaves the content text empty.
        if (item.getRecords().size() > 0) {
            text = item.getRecords().get(0);
        }

        // Both branches set visibility, because a recycled row may still carry the badge from
        // another room.
        if (position == 0 && TextUtils.equals(item.getAid(), UserInfoUtils.getUserId())) {
            helper.setVisible(R.id.iv_host, true);
        } else {
            helper.setVisible(R.id.iv_host, false);
        }

        View view = helper.getView(R.id.ll_status);
        TextView statusView = helper.getView(R.id.tv_status);
        ImageView iv_status = helper.getView(R.id.iv_status);
        // An empty statusDesc shows the fixed yellow "idle chat" style; any other value shows that
        // text on the purple style with a green dot.
        if (TextUtils.isEmpty(item.getStatusDesc())) {
            view.setBackgroundResource(R.drawable.shape_yellow_bg);
            statusView.setText("闲聊中");
            statusView.setTextColor(AppUtils.getColor(R.color.text_black));
            iv_status.setImageResource(R.drawable.shape_orange_oval);
        } else {
            view.setBackgroundResource(R.drawable.shape_purple_bg);
            statusView.setText(item.getStatusDesc());
            statusView.setTextColor(AppUtils.getColor(R.color.white));
            iv_status.setImageResource(R.drawable.shape_green_oval);
        }

        ImageView ivIcon = helper.getView(R.id.iv_icon);

        List<MemberBean> members = item.getMembers();
        if (members.size() > 7) {
            // 只显示前 7 个头像，末尾追加一个空成员作为“更多”图标
            members = new ArrayList<>(members.subList(0, 7));
            MemberBean bean = new MemberBean();
            members.add(bean);
        }
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Replaces the strip's adapter on every bind, so the strip always reflects the current
        // room's (possibly trimmed) member list.
        rv.setAdapter(new CommonRecycleViewAdapter<MemberBean>(mContext, R.layout.item_icon2, members) {
            @Override
            public void convert(ViewHolderHelper helper, MemberBean memberBean, int memberPosition) {
                ImageView ivMember = helper.getView(R.id.iv_member);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ivMember.getLayoutParams();
                // Every avatar after the first is shifted left by dp_10, so the avatars overlap.
                // The first avatar's margin is reset because views are reused.
                if (memberPosition == 0) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(-AppUtils.getDimension2Int(R.dimen.dp_10), 0, 0, 0);
                }
                ivMember.setLayoutParams(params);

                String headImg = memberBean.getHeadImg();
                // An avatar without a head image shows the "more" icon when its id is also empty,
                // and the default avatar otherwise.
                if (TextUtils.isEmpty(headImg)) {
                    if (TextUtils.isEmpty(memberBean.getId())) {
                        ivMember.setImageResource(R.mipmap.play_icon_avatar_more);
                    } else {
                        ivMember.setImageResource(R.mipmap.adopt_avatar);
                    }
                } else {
                    ImageLoadUtils.displayHeadImage(mContext, ivMember, headImg);
                }

                // position here is the outer room row, so tapping any avatar reports the room, not
                // the member.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GroupPlayListAdapter.this.listener != null) {
                            GroupPlayListAdapter.this.listener.onClick(position);
                        }
                    }
                });
            }
        });

        // When a room has no icon URL, the default avatar is shown instead.
        if (TextUtils.isEmpty(item.getIcon())) {
            ivIcon.setImageResource(R.mipmap.adopt_avatar);
        } else {
            ImageLoadUtils.displayRound(mContext, ivIcon, item.getIcon());
        }

        helper
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_content, GameAnswerUtil.getRealText(text))
                .setText(R.id.tv_num, item.getNum() + "人在线")
                .setOnClickListener(R.id.ll_member, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
    }

    public interface OnMemberClickListener {
        void onClick(int position);
    }
}
