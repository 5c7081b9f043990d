/*
 * Shows the user's robot entries fetched from the server and lets the user edit or delete them,
 * open settings, or add a new entry. initView sets up the title bar and RobotAdapter, reads the
 * "key_flag" argument into first, then calls getData. onResume calls getData again, so the list
 * reloads whenever the fragment comes back into view. When first is set and the server returns no
 * robots, getData opens RobotEditActivity once. delete sends the chosen id as JSON and removes the
 * row only after the server reports success.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.ListBean;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.activity.RobotEditActivity;
import com.ixvalio.eg.ui.activity.SettingActivity;
import com.ixvalio.eg.ui.adapter.RobotAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class MineOldFragment extends BaseFragment {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn)
    TextView mBtn;

    private RobotAdapter mAdapter;

    private LoadingDialog loadingDialog;
    /**
     * While true, an empty result from getData sends the user to the edit screen. getData clears
     * it before the first redirect, so later reloads never redirect again.
     */
    private boolean first = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_old;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("我的");
        mNtb.setBackVisibility(false);
        mNtb.setRightImagVisibility(true);
        // The right-hand title bar icon opens SettingActivity.
        mNtb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(SettingActivity.class);
            }
        });


        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RobotAdapter(mContext, R.layout.item_robot, new RobotAdapter.onClickListener() {
            @Override
            public void onEdit(int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's bean under "key_bean", so the editor receives the
                // existing entry rather than starting empty.
                bundle.putSerializable("key_bean", mAdapter.get(position));
                startNewActivity(RobotEditActivity.class, bundle);
            }

            @Override
            public void onDelete(int position) {
                // Deleting needs confirmation. Only the positive button calls delete; cancel just
                // closes the dialog and leaves the row in place.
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
        });
        mRv.setAdapter(mAdapter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, first stays false and no automatic redirect can happen.
            first = arguments.getBoolean("key_flag");
        }

        getData();
    }

    private void getData() {
        ApiManager.getInstance().mApiServer.getRobotList(1, 100).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<ListBean<RobotBean>>() {

                    @Override
                    protected void onSuccess(ListBean<RobotBean> listBean) {

                        List<RobotBean> beans = listBean.getData();
                        // Example: the fragment is opened with key_flag true and the server
                        // returns zero robots. first becomes false and the editor opens with
                        // key_flag true. When the user returns, onResume reloads, first is now
                        // false, and there is no second redirect.
                        if (first && beans.size() == 0) {
                            first = false;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("key_flag", true);
                            startNewActivity(RobotEditActivity.class, bundle);

                        }
                        // This runs even after a redirect, so the adapter always shows the latest
                        // result, including an empty one.
                        mAdapter.replaceAll(beans);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {

                        // On failure the current rows are kept and only the server message is
                        // shown.
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    //界面刷新
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so additions or edits made in RobotEditActivity appear when the
        // user returns.
        getData();
    }


    @OnClick(R.id.btn)
    public void onViewClicked() {
        // No bundle is passed, unlike the automatic redirect, so the editor gets neither key_flag
        // nor key_bean.
        startNewActivity(RobotEditActivity.class);
    }

    //删除分身
    public void delete(int position) {

        // The id is read from the row at position before the request starts.
        String id = mAdapter.get(position).getId();

        // A new dialog is created for each delete and kept in the field so both callbacks can
        // close it.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        // The body is a JSON object with a single "id" field, for example {"id":"42"} for id "42".
        String json = new Gson().toJson(map);
        RequestBody body = PostJsonBody.create(json);

        ApiManager.getInstance().mApiServer.deleteRobot(body).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {


                    @Override
                    protected void onSuccess(String s) {

                        // On success the row is removed locally rather than by reloading the whole
                        // list.
                        loadingDialog.loadSuccess();

                        mAdapter.removeAt(position);

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {

                        // On failure the dialog closes and the row stays.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }
}
