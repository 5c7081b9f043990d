/*
 * Lists robot records and lets the user add, edit or delete them. The list comes from getRobotList
 * and fills RobotAdapter. Edit opens RobotEditActivity with the item's bean under "key_bean" and
 * no "key_flag", which that screen treats as edit mode. Because onResume fetches again, the list
 * shows changes made on the edit screen when the user comes back. Delete asks for confirmation,
 * posts the item's id, and removes the row only after the server reports success.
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
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.adapter.RobotAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RobotManageActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn)
    TextView mBtn;
    private RobotAdapter mAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("机器人管理");
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Both callbacks receive an adapter position and read the item from mAdapter at the moment
        // they run.
        mAdapter = new RobotAdapter(mContext, R.layout.item_robot, new RobotAdapter.onClickListener() {
            @Override
            public void onEdit(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bean", mAdapter.get(position));
                startNewActivity(RobotEditActivity.class, bundle);
            }

            @Override
            public void onDelete(int position) {
                new MaterialDialog.Builder(mContext).title(R.string.tips)
                        .content(R.string.sure_delete)
                        .positiveText(R.string.sure).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The position captured when the delete button was tapped is the one
                        // deleted and later removed.
                        delete(position);
                    }
                }).show();
            }
        });
        mRv.setAdapter(mAdapter);
        // If initView runs during creation, the onResume that follows fetches again, so the list
        // may be requested twice at start.
        getData();
    }

    private void getData() {
        // Requests page 1 with 100 items per page; later pages are never requested. A success
        // replaces the whole adapter contents.
        ApiManager.getInstance().mApiServer.getRobotList(1, 100)
                .compose(RxHelper.rxSchedulerHelper())//线程调度
                .subscribe(new RxSubscribe<ListBean<RobotBean>>() {
                    @Override
                    protected void onSuccess(ListBean<RobotBean> listBean) {
                        List<RobotBean> list = listBean.getData();
                        mAdapter.replaceAll(list);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Starts the edit screen without a bean, so there is no id and a save there sends no "id"
        // key.
        startNewActivity(RobotEditActivity.class);
    }

    public void delete(int position) {
        // The id is read when the user confirms, from the item at that position.
        String id = mAdapter.get(position).getId();
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.deleteRobot(requestBody)
                .compose(RxHelper.rxSchedulerHelper())//线程调度
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        loadingDialog.loadSuccess();
                        // The row is removed by the position captured at confirmation, only after
                        // success; a failure closes the dialog and leaves the row.
                        mAdapter.removeAt(position);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }
}
