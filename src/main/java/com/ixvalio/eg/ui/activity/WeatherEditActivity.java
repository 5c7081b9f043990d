/*
 * Loads a robot's config when the screen opens, fills the time, city and switch from its weather
 * fields, and lets the user pick a new time and save. The robot id from the extras is used only
 * for the load. The config's own id, kept from that load, is sent back with the edited fields in a
 * JSON body. A loading dialog covers the save: on success the screen finishes once the dialog
 * reports it is done, and on failure the dialog closes and a toast shows the message.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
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

/**
 * Edits a robot's weather push: city, send time and an on/off switch, saved into the robot config
 * loaded for "key_id".
 */
public class WeatherEditActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.btn)
    TextView mBtn;
    /**
     * robotId comes from the extras and selects the config to load; id is the config's own id, set
     * only when getInfo succeeds, and is what save sends.
     */
    private String robotId;
    private String id;
    private LoadingDialog loadingDialog;
    private TimePickerView pvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("天气预报");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
        }
        // The picker writes the chosen time back into mTvTime as HH:mm, and save reads that text,
        // so the view is the only store of the selected time. The type flags follow the order
        // year, month, day, hour, minute, second, so only the hour and minute wheels show, and
        // isCyclic lets them wrap around.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvTime.setText(TimeUtils.formatTime(date, new SimpleDateFormat("HH:mm")));
            }
        })
                .setTitleText("选择时间")
                .setTitleSize(16)
                .setTitleColor(AppUtils.getColor(R.color.text_black))
                .setTitleBgColor(AppUtils.getColor(R.color.white))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))
                .setSubCalSize(16)
                .isCyclic(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        // getInfo runs asynchronously; until it succeeds, id stays null and the fields keep their
        // layout defaults.
        getInfo();
    }

    private void getInfo() {
        ApiManager.getInstance().mApiServer.getRobtConfig(robotId)
                .compose(RxHelper.<RobotConfigBean>rxSchedulerHelper())
                .subscribe(new RxSubscribe<RobotConfigBean>() {
                    @Override
                    protected void onSuccess(RobotConfigBean bean) {
                        // The id kept here is sent by save under "id".
                        id = bean.getId();
                        String time = bean.getWeatherTime();
                        // An empty time falls back to the current time.
                        if (TextUtils.isEmpty(time)) {
                            time = TimeUtils.formatTimeStamp(System.currentTimeMillis(), new SimpleDateFormat("HH:mm"));
                        }
                        mTvTime.setText(time);
                        mEtCity.setText(bean.getWeatherCity());
                        // Any status other than "0", including null or an empty string, turns the
                        // switch on; for example "1" or null checks it, and "0" unchecks it.
                        mSw.setChecked(!TextUtils.equals(bean.getWeatherStatus(), "0"));
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @OnClick({R.id.tv_time, R.id.btn})
    public void onViewClicked(View view) {
        // Both ids arrive here through the binding's debounced listeners; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_time:
                pvTime.show();
                break;
            case R.id.btn:
                save();
                break;
            default:
        }
    }

    private void save() {
        String time = mTvTime.getText().toString();
        String city = mEtCity.getText().toString().trim();
        // The city is trimmed but the time is not, so a city of only spaces counts as empty: "  "
        // becomes "" and is rejected.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(city)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("weatherCity", city);
        params.put("weatherTime", time);
        // The switch maps back to "1" or "0", the same pair getInfo reads.
        params.put("weatherStatus", mSw.isChecked() ? "1" : "0");
        params.put("id", id);
        // Gson turns the map into a flat JSON object of four string fields, for example
        // {"weatherCity":"...","weatherTime":"08:30","weatherStatus":"1","id":"..."}; the key
        // order follows the HashMap, not the order of the puts.
        ApiManager.getInstance().mApiServer.saveRobotConfig(PostJsonBody.create(new Gson().toJson(params)))
                .compose(RxHelper.<String>rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        loadingDialog.loadSuccess();
                        // The listener is set after loadSuccess, so finish waits for the dialog's
                        // own finish callback instead of running at once.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // On failure the screen stays open with the edits kept, so the user can
                        // save again.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }
}
