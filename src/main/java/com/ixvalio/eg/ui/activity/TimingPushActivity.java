/*
 * Lists a robot's scheduled push messages and lets the user add, edit, delete and switch them on
 * or off. initView reads the robot id and sets up TimingPushAdapter, whose callbacks lead to the
 * edit screen, a delete confirmation or a status update, then loads the list. onResume reloads the
 * list so changes made in TimingPushEditActivity show on return. Each server call goes through
 * ApiManager with RxHelper scheduling, and failures are reported as a toast.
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
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.bean.TimingPushBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.TimingPushAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 主动消息
 */
public class TimingPushActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn)
    TextView mBtn;
    private TimingPushAdapter mAdapter;
    /**
     * Robot id from the key_id extra; it is passed to the list request and to the add screen.
     */
    private String robotId;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_push;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
        }
        mNtb.setTitleText("主动消息");
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reports rows by position, and each handler reads the item back from the
        // adapter at that position.
        mAdapter = new TimingPushAdapter(mContext, R.layout.item_timing_push, new TimingPushAdapter.onClickListener() {
            @Override
            public void onEdit(int position) {
                // Editing passes the whole item as a Serializable under key_bean, while the add
                // button passes only key_id.
                TimingPushBean bean = mAdapter.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", bean);
                startNewActivity(TimingPushEditActivity.class, bundle);
            }

            @Override
            public void onDelete(int position) {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.tips).content(R.string.sure_delete)
                        .positiveText(R.string.sure).negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Deletion starts only after the user confirms with the positive
                                // button.
                                delete(position);
                            }
                        }).show();
            }

            @Override
            public void onChangeStatus(int position, boolean b) {
                changeStatus(position, b);
            }
        });
        mRv.setAdapter(mAdapter);
        getData();
    }

    /**
     * Sends a delete for the item's id. The row is removed locally only after the server reports
     * success, using the position captured when the dialog opened.
     */
    private void delete(int position) {
        TimingPushBean bean = mAdapter.get(position);
        String id = bean.getId();
        // A new loading dialog is made for each delete; it closes on failure and shows success
        // otherwise.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        String json = new Gson().toJson(params);
        RequestBody body = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .deleteTimingPushReply(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        loadingDialog.loadSuccess();
                        mAdapter.removeAt(position);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Reloads the list whenever the screen returns to the front, for example after saving in
     * TimingPushEditActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Sends the switch state for the item as "1" or "0" with no loading dialog; success does
     * nothing here, and failure only shows a toast.
     */
    private void changeStatus(int position, boolean b) {
        TimingPushBean bean = mAdapter.get(position);
        String id = bean.getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("status", b ? "1" : "0");
        String json = new Gson().toJson(params);
        RequestBody body = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .saveTimingPushReply(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String string) {

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    /**
     * Replaces every adapter item with the returned data, so calling this from both initView and
     * onResume does not duplicate rows.
     */
    private void getData() {
        ApiManager.getInstance().mApiServer
                .getTimingPushList(robotId, 1, 100)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<TimingPushBean>>() {
                    @Override
                    protected void onSuccess(ListBean<TimingPushBean> timingPushBeanListBean) {
                        List<TimingPushBean> data = timingPushBeanListBean.getData();
                        mAdapter.replaceAll(data);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    /**
     * Adds a new message: only the robot id is passed, with no key_bean.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", robotId);
        startNewActivity(TimingPushEditActivity.class, bundle);
    }
}
