/*
 * Lists group members with checkboxes and removes the checked members from a group through the
 * Tencent IM group manager. initView builds the adapter and reads the intent extras "key_type",
 * "key_id" and "key_list". Only type 2 loads the passed list and turns the title bar into a remove
 * action. The ids of checked members collect in mSelectMembers. convert reads that list to restore
 * each checkbox, and delete sends it in the kick request. On success the activity returns
 * RESULT_OK and finishes; on error it shows a toast and stays open.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.MemberBean;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManagerActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private CommonRecycleViewAdapter<MemberBean> mAdapter;
    /**
     * Ids of checked members, in the order they were checked. An id is added when its box is
     * checked and removed when it is unchecked, so a row appears here exactly while its box shows
     * checked.
     */
    private ArrayList<String> mSelectMembers = new ArrayList<>();
    /**
     * Group id from the "key_id" extra; it stays null when no extras were passed.
     */
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new CommonRecycleViewAdapter<MemberBean>(mContext, R.layout.item_account_list) {
            @Override
            public void convert(ViewHolderHelper helper, MemberBean bean, int position) {
                // Falls back to the member id when the name is null or empty; for example, a
                // member with name "" and id "u1" shows "u1".
                String name = bean.getName();
                if (TextUtils.isEmpty(name)) {
                    name = bean.getId();
                }
                helper.setText(R.id.tv_name, name);
                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext,imageView,bean.getHeadImg());
                CheckBox checkBox = helper.getView(R.id.cb);
                // Rows are recycled, so the checkbox state is set from mSelectMembers on every
                // bind. Otherwise a recycled row would keep the previous member's tick.
                checkBox.setChecked(mSelectMembers.contains(bean.getId()));
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click listener runs after the box has toggled, so isChecked here is
                        // the new state.
                        if (checkBox.isChecked()) {
                            GroupMemberManagerActivity.this.mSelectMembers.add(bean.getId());
                        } else {
                            GroupMemberManagerActivity.this.mSelectMembers.remove(bean.getId());
                        }
                    }
                });
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);

        //初始化数据
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int type = extras.getInt("key_type",0);
            groupId = extras.getString("key_id");
            // Only type 2 does anything. A missing "key_type" reads as 0, which leaves the title
            // unset and the list empty.
            if (type == 2) {
                // Unchecked cast: the caller must put an ArrayList of MemberBean under "key_list".
                ArrayList<MemberBean> list = (ArrayList<MemberBean>) extras.getSerializable("key_list");
                initDelete(list);
            }
        }
    }


    private void initDelete(ArrayList<MemberBean> list) {
        mNtb.setTitleText("移除成员");
        mNtb.setRightTitle("移除");
        mNtb.setRightTitleVisibility(true);
        mNtb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        mAdapter.addAll(list);
    }

    private void delete() {
        // With nothing selected, delete returns without a request or any message to the user.
        if (mSelectMembers.size() == 0) {
            return;
        }
        //删除
        V2TIMManager.getGroupManager().kickGroupMember(groupId, mSelectMembers, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            // The per-member results are not inspected: any successful callback sets RESULT_OK for
            // the caller and closes the screen.
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("移除失败:" + desc);
            }
        });
    }
}
