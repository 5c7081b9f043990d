/*
 * Edits an existing custom reply of a robot, or creates a new one, and posts it to the server. The
 * launch extras decide the mode. A CustomReplyBean under key_bean prefills the key word, reply
 * text, match way and on/off switch, and supplies the id and robot id; with only key_id, an empty
 * form opens for that robot. The match way is kept in the label's tag as its index in the mateWay
 * string array; initInfo or the picker dialog sets it, and save reads it back. A filter limits key
 * word input, and a successful save closes the screen once the loading dialog finishes.
 */
package com.ixvalio.eg.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.CustomReplyBean;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class CustomReplyEditActivity extends BaseActivity {

    /**
     * Always sent as "0"; nothing on this screen changes it.
     */
    private String chatTarget;
    /**
     * Id of the reply being edited; it stays null for a new reply, which keeps it out of the
     * request.
     */
    private String id;
    /**
     * When a bean is passed, its robot id replaces the one read from key_id.
     */
    private String robotId;
    private LoadingDialog loadingDialog;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.tv_mateWay)
    TextView mTvMateWay;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.et_key)
    EditText mEtKey;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn)
    TextView mBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_custom_reply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        chatTarget = "0";
        mNtb.setTitleText("自定义回复");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            robotId = bundle.getString("key_id");
            CustomReplyBean bean = (CustomReplyBean) bundle.getSerializable("key_bean");
            if (bean != null) {
                id = bean.getId();
                robotId = bean.getRobotId();
                initInfo(bean);
            } else {
                // A new reply starts on index 0 of the match-way list; save sends the tag, not the
                // label text.
                mTvMateWay.setTag("0");
                mTvMateWay.setText("全匹配 >");
            }
        }

        InputFilter inputFilter = new InputFilter() {
            // Matches any single character outside ASCII letters, digits, the CJK ideograph range
            // 4E00 to 9FA5, the ASCII comma and the full-width comma.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5,，]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning null keeps the inserted text, while returning an empty string rejects
                // the whole insertion, so pasting "ab!c" inserts nothing and "ab,c" goes in
                // unchanged.
                if (!matcher.find()) {
                    //没有特殊符号
                    return null;
                }
                return "";
            }
        };
        mEtKey.setFilters(new InputFilter[]{inputFilter});
    }

    private void initInfo(CustomReplyBean bean) {
        mEtKey.setText(bean.getKeyWord());
        mEtContent.setText(bean.getReplyText());
        // Puts the cursor after the prefilled key word.
        mEtKey.setSelection(mEtKey.getText().length());

        String[] mateWays = mContext.getResources().getStringArray(R.array.mateWay);
        String mateWay = bean.getMateWay();
        // An index is applied only when it is numeric and within the array, e.g. "1" with a
        // three-entry array shows entry 1 plus " >" and sets the tag to "1"; otherwise the label
        // and tag are left as they were.
        if (CalcUtils.isNumeric(mateWay)) {
            int index = Integer.parseInt(mateWay);
            if (index < mateWays.length) {
                mTvMateWay.setText(mateWays[index] + " >");
                mTvMateWay.setTag(index + "");
            }
        }

        // Any status other than "0", including null, turns the switch on.
        mSw.setChecked(!TextUtils.equals(bean.getStatus(), "0"));
    }

    @OnClick({R.id.tv_mateWay, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mateWay:
                new MaterialDialog.Builder(this)
                        .items(R.array.mateWay)
                        .itemsColorRes(R.color.text_black)
                        .backgroundColorRes(R.color.white)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                mTvMateWay.setText(text + " >");
                                // The picked position is stored as a string so save can send it
                                // unchanged, e.g. position 2 becomes "2".
                                mTvMateWay.setTag(position + "");
                            }
                        })
                        .show();
                break;
            case R.id.btn:
                save();
                break;
        }
    }

    public void save() {
        String keyWord = mEtKey.getText().toString();
        String replyText = mEtContent.getText().toString();
        String mateWay = (String) mTvMateWay.getTag();
        // All three must be non-empty; a match-way tag that was never set reads as null and counts
        // as empty here.
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(replyText) || TextUtils.isEmpty(mateWay)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("chatTarget", chatTarget);
        map.put("keyWord", keyWord);
        map.put("mateWay", mateWay);
        map.put("replyText", replyText);
        map.put("robotId", robotId);
        // Same encoding as the list screen's toggle: "1" for on and "0" for off.
        map.put("status", mSw.isChecked() ? "1" : "0");
        // The id is added only when a bean was passed in, so the request for a new reply carries
        // no id field.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer
                .saveCustomReply(requestBody)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        loadingDialog.loadSuccess();
                        // finish waits for the dialog's finish callback, so the success state is
                        // shown before the screen closes and the list screen reloads in its
                        // onResume.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        // On failure the screen stays open with the entered data, so the user can
                        // try again.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

}
