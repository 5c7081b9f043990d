/*
 * Result dialog shown after a game: it displays the player's name, placing and exchange code, and
 * offers share buttons. The constructor only stores the values. onCreate builds the view, turns
 * the placing index into a rank label and share text, and prepares a ShareDialog with that text
 * and shareUrl. Each share button triggers one share on that ShareDialog and then dismisses this
 * dialog; the code button copies the exchange code first.
 */
package com.ixvalio.eg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.AppUtils;

public class GameOverDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String name;
    private String game;
    private String shareUrl;
    private String exchangeCode;
    private int index;
    private ShareDialog mShareDialog;

    public GameOverDialog(Context context, String name, String game, int index, String shareUrl, String exchangeCode) {
        super(context, R.style.msgDialog);
        mContext = context;
        this.name = name;
        this.game = game;
        this.index = index;
        this.shareUrl = shareUrl;
        this.exchangeCode = exchangeCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(mContext, R.layout.game_over_dialog, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width wraps the content with a 50dp margin on each side.
        layoutParams.setMargins(AppUtils.getDimension2Int(R.dimen.dp_50), 0, AppUtils.getDimension2Int(R.dimen.dp_50), 0);
        setContentView(view, layoutParams);
        setCanceledOnTouchOutside(false);

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_code = view.findViewById(R.id.tv_code);
        tv_code.setText("获得1个二狗激活码："+exchangeCode);
        tv_name.setText(name);

        String placeName;
        String share_content;
        // Index 0 maps to first place, 1 to second, and any other value, including negatives or 3
        // and up, to third. For example, index 5 still yields the third-place label and share
        // text.
        if (index==0){
            placeName = "冠军";
            share_content = "我在群玩APP"+game+"获得了第一名，谁不服？来战！";
        }else if (index==1){
            placeName = "亚军";
            share_content = "我在群玩APP"+game+"获得了第二名，谁不服？来战！";
        }else {
            placeName = "季军";
            share_content = "我在群玩APP"+game+"获得了第三名，谁不服？来战！";
        }
        tv_desc.setText("在"+game+"比赛中，获得了"+placeName+"！");
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The ShareDialog is built in onCreate and kept in mShareDialog, so all the click handlers
        // below use the same prepared content.
        mShareDialog = new ShareDialog(mContext);
        mShareDialog.initData(share_content,"",shareUrl,"");
        view.findViewById(R.id.tv_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend button passes 0 and the circle button below passes 1 to the same
                // share method.
                mShareDialog.doWeiXinShare(0);
                dismiss();
            }
        });

        view.findViewById(R.id.tv_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.doWeiXinShare(1);
                dismiss();
            }
        });

        view.findViewById(R.id.tv_qq_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.doQQFriendShare();
                dismiss();
            }
        });

        view.findViewById(R.id.tv_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.doQQZoneShare();
                dismiss();
            }
        });

        view.findViewById(R.id.btn_share_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制到剪切板
                AppUtils.copy2clipboard(mContext,exchangeCode);
                // Overwrites the ShareDialog's content with a fixed invite text and page, so this
                // share carries the invite instead of the game result, and the earlier content is
                // not restored.
                mShareDialog.initData("来群玩app，免费领二狗。限时免费续费、领养哦！","","http://share.example/egcode.html","");
                //微信
                mShareDialog.doWeiXinShare(0);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired to this listener, so any click that reaches here just
        // dismisses the dialog.
        dismiss();
    }
}
