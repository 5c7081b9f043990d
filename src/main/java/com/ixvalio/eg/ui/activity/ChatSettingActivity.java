/*
 * Lets the user switch a robot's news push on or off and pick the daily push time, keeping both in
 * sync with the server. initView reads the robot id, builds the hour-and-minute picker and loads
 * the robot config. The switch's click listener is installed only after that load succeeds, so a
 * save started from the switch has a configBean to take the record id from. Turning the switch on
 * opens the picker and saves the chosen time, turning it off saves at once with the stored time,
 * and cancelling the picker flips the switch back off. The isSelectTime flag links the picker's
 * select and dismiss callbacks.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.RobotConfigBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.TimeUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

public class ChatSettingActivity extends BaseActivity {


    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.sw_news)
    SwitchCompat mSwNews;
    /**
     * Robot whose settings are edited, read from the "key_id" extra. It stays null if the activity
     * starts without extras, and is passed on unchanged to the sub-pages and to the config
     * request.
     */
    private String robotId;
    private TimePickerView pvTime;
    /**
     * Last loaded config. save reads its id, and after a successful save its newsTime is updated,
     * so a later switch-off resends the most recently saved time.
     */
    private RobotConfigBean configBean;
    private LoadingDialog loadingDialog;
    //标识是否选择了时间，避免选择了时间再开关未改变的时候又会执行save方法
    private boolean isSelectTime = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
        }
        mNtb.setTitleText("设置");
        initTimePickerView();
        getInfo();
    }


    /**
     * Every target page edits the same robot, so each receives the robot id under the same
     * "key_id" key this activity reads.
     */
    @OnClick({R.id.tv_custom_reply, R.id.tv_weather, R.id.tv_star, R.id.tv_initiative_msg})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        //都需要robotId
        bundle.putString("key_id", robotId);
        switch (view.getId()) {
            case R.id.tv_custom_reply://自定义回复
                startNewActivity(CustomReplyActivity.class, bundle);
                break;
            case R.id.tv_weather:
                startNewActivity(WeatherEditActivity.class, bundle);
                break;
            case R.id.tv_star:
                startNewActivity(StarMessageEditActivity.class, bundle);
                break;
            case R.id.tv_initiative_msg:
                startNewActivity(TimingPushActivity.class, bundle);
                break;
        }

    }

    /**
     * 获取配置信息
     */
    private void getInfo() {
        ApiManager.getInstance().mApiServer.getRobtConfig(robotId)
                .compose(RxHelper.<RobotConfigBean>rxSchedulerHelper())
                .subscribe(new RxSubscribe<RobotConfigBean>() {
                    @Override
                    protected void onSuccess(RobotConfigBean bean) {
                        configBean = bean;
                        // Any status other than exactly "0", including null, shows as on.
                        mSwNews.setChecked(!TextUtils.equals("0", bean.getNewsStatus()));
                        // This is a click listener, not a checked-change listener, so the
                        // setChecked calls above and in the picker's dismiss handler never trigger
                        // a save. By the time a click arrives the switch has already toggled, so
                        // isChecked holds the new state.
                        mSwNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mSwNews.isChecked()) {
                                    setNewsTime();
                                } else {
                                    //如果关闭了，直接保存，不需要选时间了
                                    save(configBean.getNewsTime());
                                }

                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }


    /**
     * 初始化时间选择器
     */
    private void initTimePickerView() {
        // When a time is picked, 8:05 pm formatted with the "HH:mm" pattern becomes "20:05". The
        // switch is checked at this point, so save sends status "1".
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                isSelectTime = true;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                String time = TimeUtils.formatTime(date, format);
                save(time);
            }

        }).setTitleText("选择时间")
                .setTitleSize(16)
                .setTitleColor(AppUtils.getColor(R.color.text_black))
                .setTitleBgColor(AppUtils.getColor(R.color.white))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))
                .setSubCalSize(16)
                .isCyclic(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        // Dismiss runs after both confirm and cancel, and the flag tells them apart, which needs
        // onTimeSelect to run before onDismiss on confirm. On cancel the flag is still false, so
        // the switch goes back off without a request and the server's status is left untouched.
        // The flag is then reset for the next opening.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (!isSelectTime) {
                    mSwNews.setChecked(false);
                }
                isSelectTime = false;
            }
        });
    }

    /**
     * 弹出选择时间器
     */
    public void setNewsTime() {
        pvTime.show();
    }

    /**
     * 保存
     */
    private void save(String newsTime) {
        // A new dialog is made for each call. Success puts it into its success state and failure
        // closes it.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("newsTime", newsTime);
        // Status is read from the switch at call time, so callers must set the switch first: it is
        // on when reached from the picker and off when reached from the switch-off branch.
        map.put("newsStatus", mSwNews.isChecked() ? "1" : "0");
        // configBean must already be set here. A call made before getInfo succeeds would hit a
        // null reference.
        map.put("id", configBean.getId());

        String data = new Gson().toJson(map);

        RequestBody body = PostJsonBody.create(data);

        ApiManager.getInstance().mApiServer.saveRobotConfig(body)
                .compose(RxHelper.<String>rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        loadingDialog.loadSuccess();
                        // The saved time is stored locally only on success; the status is not
                        // stored on configBean.
                        configBean.setNewsTime(newsTime);

                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

}
