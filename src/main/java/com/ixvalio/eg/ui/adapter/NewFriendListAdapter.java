/*
 * Binds each pending friend application to a row showing the avatar, a display name, the request
 * wording and an accept button. Accepting goes through the IM SDK's friendship manager. Only on
 * success is the application removed from the adapter's data; on failure the row stays and the SDK
 * error code and description are shown in a toast.
 */
package com.ixvalio.eg.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Friend applications: applicant, wording and an accept button; an accepted row leaves the list.
 */
public class NewFriendListAdapter extends CommonRecycleViewAdapter<V2TIMFriendApplication> {

    public NewFriendListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper helper, final V2TIMFriendApplication application, int position) {
        ImageLoadUtils.displayHeadImage(mContext, helper.getView(R.id.avatar), application.getFaceUrl());
        // The nickname is preferred; an empty or null nickname shows the user id instead, so a
        // nickname "" with id "u123" shows "u123".
        helper.setText(R.id.name, TextUtils.isEmpty(application.getNickname()) ? application.getUserID() : application.getNickname());
        helper.setText(R.id.description, application.getAddWording());
        // The listener captures this row's application rather than its position, so a tap still
        // accepts the right entry after earlier rows are removed.
        helper.setOnClickListener(R.id.agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(application);
            }
        });
    }

    private void accept(final V2TIMFriendApplication application) {
        // This accept type agrees to the request and also adds the applicant as a friend.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(application,
                V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD,
                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult result) {
                        ToastUtils.showShort("已同意");
                        remove(application);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort("Error code = " + code + ", desc = " + desc);
                    }
                });
    }
}
