// Stands in for Tencent TUIKit: the contact list (fixed rows, then the friends) or the black list, from the ImStore.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.imsdk.v2.ImStore;
import com.tencent.qcloud.tim.uikit.component.RowList;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends RowList {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public static class DataSource {
        public static final int BLACK_LIST = 2;
        /** Rows 0, 1, 2: new friends, groups, black list; then the friends. */
        public static final int CONTACT_LIST = 4;
    }

    private OnItemClickListener mListener;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void loadDataSource(int dataSource) {
        clear();
        List<ContactItemBean> list = new ArrayList<>();
        if (dataSource == DataSource.CONTACT_LIST) {
            for (String s : new String[]{"新的联系人", "群聊", "黑名单"}) list.add(new ContactItemBean(null, s, null));
        }
        for (String id : dataSource == DataSource.BLACK_LIST ? ImStore.blackList() : ImStore.friends()) {
            list.add(new ContactItemBean(id, ImStore.nick(id), ImStore.face(id)));
        }
        for (int i = 0; i < list.size(); i++) {
            int position = i;
            ContactItemBean bean = list.get(i);
            View row = row(getContext(), bean.getAvatarurl(), 0, bean.getNickname(), 16, null, 0, null, 0);
            row.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(position, bean);
            });
            add(row);
        }
    }
}
