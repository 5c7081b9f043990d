// Stands in for Tencent TUIKit: picks a member of the "groupInfo" group; result 3 with user_id_select and user_namecard_select.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.tim.uikit.component.RowList;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class StartGroupMemberSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle("选择提醒的人");
        root.addView(titleBar);
        RowList list = new RowList(this, null);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        for (V2TIMGroupMemberFullInfo m : ImStore.members(groupInfo.getId())) {
            if (m.getUserID().equals(ImStore.loginUser())) continue;
            String name = !TextUtils.isEmpty(m.getNameCard()) ? m.getNameCard()
                    : !TextUtils.isEmpty(m.getNickName()) ? m.getNickName() : m.getUserID();
            View row = RowList.row(this, m.getFaceUrl(), 0, name, 16, null, 0, null, 0);
            row.setOnClickListener(v -> {
                Intent data = new Intent();
                data.putExtra("user_id_select", m.getUserID());
                data.putExtra("user_namecard_select", name);
                setResult(3, data);
                finish();
            });
            list.add(row);
        }
        setContentView(root);
    }
}
