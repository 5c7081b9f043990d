/*
 * Screen for editing a robot's horoscope push settings: the chosen signs, the daily time and an
 * on/off switch. initView reads the robot id from the intent, fetches its config and fills the
 * views. The time picker and sign dialog then update the view text and the star and which fields
 * as the user edits. save sends the sign indices, time, status and the config id fetched earlier
 * back to the server, and closes the screen once the loading dialog finishes.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.TimeUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

public class StarMessageEditActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.btn)
    TextView mBtn;
    /**
     * Robot id from the launching intent's key_id extra; it stays null if no extras were passed.
     */
    private String robotId;
    private LoadingDialog loadingDialog;
    /**
     * Selected signs as comma-separated 1-based indices, for example "3,7"; save refuses to send
     * while it is empty.
     */
    private String star = "";
    /**
     * Config record id taken from the fetched config, which save sends so that record is updated.
     */
    private String id;
    private TimePickerView pvTime;
    /**
     * 0-based indices of the checked signs, used to pre-check the multi-choice dialog; it starts
     * empty, so nothing is checked until a config loads.
     */
    private Integer[] which = new Integer[]{};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_star_msg_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("星座运势");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
        }
        getInfo();
        initTimePickerView();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePickerView() {
        // Only the hour and minute columns are shown (the six flags are year, month, day, hour,
        // minute, second), and they wrap around. The picked time is written to mTvTime as HH:mm,
        // which save later reads back.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                mTvTime.setText(TimeUtils.formatTime(date, simpleDateFormat));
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

    /**
     * Requests the robot's config asynchronously. The views stay empty until onSuccess hands the
     * config to initInfo, and a failure only shows the server's message.
     */
    private void getInfo() {
        ApiManager.getInstance().mApiServer
                .getRobtConfig(robotId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<RobotConfigBean>() {
                    @Override
                    protected void onSuccess(RobotConfigBean starBean) {
                        initInfo(starBean);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    private void initInfo(RobotConfigBean starBean) {
        id = starBean.getId();
        String starTime = starBean.getStarTime();
        // With no stored time the field shows the current clock time, so save has a value to send.
        if (TextUtils.isEmpty(starTime)) {
            //默认当前时间
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            starTime = TimeUtils.formatTimeStamp(System.currentTimeMillis(), format);
        }
        mTvTime.setText(starTime);
        StringBuilder starNames = new StringBuilder();
        String[] stars = getResources().getStringArray(R.array.star);
        star = starBean.getStar();
        // Both "0" and empty mean no sign is chosen. Otherwise each 1-based entry maps into the
        // sign array: "3,7" gives which {2,6} and the names at positions 2 and 6, joined by a
        // comma.
        if (!TextUtils.isEmpty(star) && !TextUtils.equals("0", star)) {
            String[] s = star.split(",");
            which = new Integer[s.length];
            for (int i = 0; i < s.length; i++) {
                String s1 = s[i];
                // Non-numeric entries and values below 1 are skipped and leave that slot of which
                // unset.
                if (CalcUtils.isNumeric(s1)) {
                    int index = Integer.parseInt(s1) - 1;
                    if (index >= 0) {
                        which[i] = index;
                        if (i > 0) {
                            starNames.append(",");
                        }
                        starNames.append(stars[index]);
                    }
                }
            }
        }
        mTvStar.setText(starNames.toString());
        // Any status other than "0", including a missing one, shows the switch as on.
        mSw.setChecked(!TextUtils.equals(starBean.getStarStatus(), "0"));

    }

    @OnClick({R.id.tv_time, R.id.tv_star, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                pvTime.show();
                break;
            case R.id.tv_star:
                new MaterialDialog.Builder(this)
                        .title("请选择星座")
                        .items(R.array.star)
                        .itemsCallbackMultiChoice(which, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                // This runs on every tick because of
                                // alwaysCallMultiChoiceCallback. With more than four signs ticked
                                // it returns false, which rejects the new selection and leaves the
                                // previous one in place.
                                if (which.length > 4) {
                                    ToastUtils.showShort("最多选择四个");
                                    return false;
                                }
                                StringBuilder indexBuilder = new StringBuilder();
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < which.length; i++) {
                                    if (i > 0) {
                                        indexBuilder.append(",");
                                        stringBuilder.append(",");
                                    }
                                    // Dialog indices are 0-based, so 1 is added to store them the
                                    // same way the server sends them; ticks at 2 and 6 give "3,7".
                                    indexBuilder.append(which[i] + 1);
                                    stringBuilder.append(text[i]);
                                }
                                // Saved so the dialog reopens with the same signs checked.
                                StarMessageEditActivity.this.which = which;
                                mTvStar.setText(stringBuilder.toString());
                                star = indexBuilder.toString();
                                return true;
                            }
                        })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("选择")
                        .show();
                break;
            case R.id.btn:
                save();
                break;
            default:

        }
    }

    public void save() {
        String starTime = mTvTime.getText().toString();
        // Both fields are required; star is empty before any config loads or after all signs are
        // unticked.
        if (TextUtils.isEmpty(starTime) || TextUtils.isEmpty(star)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("star", star);
        params.put("starTime", starTime);
        // The status is sent as "1" or "0".
        params.put("starStatus", mSw.isChecked() ? "1" : "0");
        params.put("id", id);
        String json = new Gson().toJson(params);
        RequestBody body = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .saveRobotConfig(body)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // finish runs only after the loading dialog reports it is done, through
                        // its finish listener.
                        loadingDialog.loadSuccess();
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // On failure the screen stays open so the user can retry.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }
}
