/*
 * Lists the custom replies of one robot, whose id arrives in the launch extras under key_id, and
 * lets the user add, edit, delete or switch each reply on and off. The adapter's callbacks pass a
 * row position back here. Edit opens the edit screen with that row's bean, delete asks for
 * confirmation and then calls the server, and a status toggle posts the new status. The list is
 * reloaded from the server in onResume, which also picks up changes made on the edit screen when
 * the user comes back. The bottom button opens the same edit screen with only the robot id, for a
 * new reply.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.CustomReplyBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.CustomReplyAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CustomReplyActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn)
    TextView mBtn;

    /**
     * Holds the rows shown; delete and changeStatus look up beans in it by the position the
     * callbacks pass.
     */
    private CustomReplyAdapter mAdapter;
    /**
     * Created anew for each delete and kept in a field so the async callbacks can close it or show
     * success.
     */
    private LoadingDialog loadingDialog;
    /**
     * Robot id from the launch extras; it stays null when no extras are passed, and getData then
     * sends null.
     */
    private String robotId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_reply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
        }

        mNtb.setTitleText("自定义回复");

        mRv.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new CustomReplyAdapter(mContext, R.layout.item_custom_reply, new CustomReplyAdapter.onClickListener() {
            @Override
            public void onEdit(int position) {
                // The whole bean is handed over as Serializable, so the edit screen can prefill
                // its fields and reuse the bean's id and robot id.
                CustomReplyBean bean = mAdapter.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                startNewActivity(CustomReplyEditActivity.class,bundle);
            }

            @Override
            public void onDelete(int position) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tips)
                        .content(R.string.sure_delete)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                delete(position);
                            }
                        })
                        .show();
            }

            @Override
            public void onChangeStatus(int position, boolean isOn) {
                changeStatus(position, isOn);
            }
        });

        mRv.setAdapter(mAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in initView refreshes the list each time the screen comes
        // back to the front, e.g. after a save on the edit screen.
        getData();
    }

    private void delete(int position) {
        CustomReplyBean bean = mAdapter.get(position);
        String id = bean.getId();

        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // The body is a JSON object with a single id field, e.g. {"id":"12"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .deleteCustomReply(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {


                    @Override
                    protected void onSuccess(String s) {
                        loadingDialog.loadSuccess();
                        // The row is removed locally only after the server confirms, using the
                        // position captured when the dialog was opened.
                        mAdapter.removeAt(position);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    private void changeStatus(int position, boolean isOn) {
        CustomReplyBean bean = mAdapter.get(position);
        String id = bean.getId();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The switch state is sent as a string, "1" for on and "0" for off, the same encoding the
        // edit screen uses.
        map.put("status", isOn ? "1" : "0");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        // Status changes go through the same save endpoint as full edits, but send only id and
        // status.
        ApiManager.getInstance().mApiServer
                .saveCustomReply(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {


                    // Nothing is refreshed on success; the list is read again only at the next
                    // getData.
                    @Override
                    protected void onSuccess(String s) {
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    private void getData() {
        ApiManager.getInstance().mApiServer
                .getCustomReplyList(robotId,1,100)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<CustomReplyBean>>() {


                    @Override
                    protected void onSuccess(ListBean<CustomReplyBean> customReplyBeanListBean) {
                        // The server's list replaces what the adapter showed before, so the screen
                        // mirrors the latest server state after each resume.
                        List<CustomReplyBean> list = customReplyBeanListBean.getData();
                        mAdapter.replaceAll(list);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Only the robot id is passed, with no key_bean, so the edit screen starts with an empty
        // form and match-way index 0 preselected.
        bundle.putString("key_id",robotId);
        startNewActivity(CustomReplyEditActivity.class,bundle);
    }
}
