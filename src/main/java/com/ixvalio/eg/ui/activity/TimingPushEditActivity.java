/*
 * Creates or edits a scheduled push message for a robot. initView reads the intent extras and
 * either fills the form from a passed TimingPushBean or sets the time to now, then builds an
 * hour-and-minute picker. Tapping the time opens the picker, which writes its choice back into
 * mTvTime. Tapping the button runs save, which gathers the week, message, time and switch state
 * into a JSON body and posts it. The id field is set only when a bean was passed, and save sends
 * it only then. On success the screen closes after the dialog's success animation; on failure the
 * server message is shown and the screen stays open.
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
import com.ixvalio.eg.bean.TimingPushBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.WeekSelectView;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.TimeUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

//定时主动消息编辑页
public class TimingPushEditActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.wsv)
    WeekSelectView mWsv;
    @BindView(R.id.btn)
    TextView mBtn;

    private TimePickerView pvTime;
    private LoadingDialog loadingDialog;
    /**
     * Set first from the "key_id" extra, but replaced by the bean's robot id when a bean is
     * passed.
     */
    private String robotId;
    /**
     * Server id of the record being edited; it stays null for a new record, so save leaves out the
     * "id" key.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_push_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("主动消息");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
            TimingPushBean bean = (TimingPushBean) bundle.getSerializable("key_bean");
            // A bean means edit mode: its id and robot id replace the extra values before the form
            // is filled.
            if (bean != null) {
                id = bean.getId();
                robotId = bean.getRobotId();
                initInfo(bean);
            }else {
                // New record: the time defaults to the current clock in the same HH:mm form the
                // picker writes, e.g. 14:05.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                mTvTime.setText(TimeUtils.formatTimeStamp(System.currentTimeMillis(), format));
            }
        }

        // The picker is built even when there are no extras, so tapping the time can always call
        // pvTime.show().
        initTimePickerView();
    }

    private void initInfo(TimingPushBean bean) {
        mTvTime.setText(bean.getPushTime());
        mEtContent.setText(bean.getPushMsg());
        // Places the cursor after the prefilled text instead of at its start.
        mEtContent.setSelection(mEtContent.getText().length());

        String week = bean.getCycleWeek();
        mWsv.setWeek(week);

        // Any status other than "0", null included, shows the switch on; save writes it back as
        // "1" or "0".
        mSw.setChecked(!TextUtils.equals(bean.getStatus(), "0"));
    }

    private void initTimePickerView() {
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                mTvTime.setText(TimeUtils.formatTime(date, format));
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
    }

    @OnClick({R.id.tv_time, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                pvTime.show();
                break;
            case R.id.btn:
                save();
                break;
        }
    }

    public void save() {
        String cycleWeek = mWsv.getValue();
        String pushMsg = mEtContent.getText().toString();
        String pushTime = mTvTime.getText().toString();

        // All three values must be non-empty; the time is read from the text view, so it holds
        // either the default or the picked value.
        if (TextUtils.isEmpty(cycleWeek) || TextUtils.isEmpty(pushMsg) || TextUtils.isEmpty(pushTime)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }

        // Each save creates a new dialog; the callbacks below use whichever one was created last.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("cycleWeek", cycleWeek);
        map.put("pushTime", pushTime);
        map.put("pushMsg", pushMsg);
        map.put("robotId", robotId);
        map.put("status", mSw.isChecked() ? "1" : "0");
        // An id is sent only in edit mode, so a new record is posted without one.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.saveTimingPushReply(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        loadingDialog.loadSuccess();
                        // finish() waits for the dialog's finish callback, so the success
                        // animation plays before the screen closes.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // On failure only the dialog closes; the form keeps its input, so the user
                        // can tap save again.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }
}
