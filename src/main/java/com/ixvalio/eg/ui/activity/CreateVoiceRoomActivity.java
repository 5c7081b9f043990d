/*
 * Collects a voice room name and a number, and keeps the enter button enabled only while both
 * fields hold text. On tap it opens the voice room screen with those values, but only once storage
 * and microphone permissions are held. The activity itself is the TextWatcher for both fields. A
 * click goes through createRoom to checkPermission, and only a full grant lets the bundle be built
 * and this screen finish.
 */
package com.ixvalio.eg.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.view.NormalTitleBar;

import pub.devrel.easypermissions.EasyPermissions;

public class CreateVoiceRoomActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.et_room_name)
    EditText mEtRoomName;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;
    /**
     * Storage read/write and audio recording; all three must be held before a room is opened.
     */
    String[] mPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("创建语聊房");

        mEtRoomName.addTextChangedListener(this);
        mEtNum.addTextChangedListener(this);
    }

    private void createRoom() {
        if (checkPermission()) {
            Bundle bundle = new Bundle();
            String name = mEtRoomName.getText().toString();
            String num = mEtNum.getText().toString();
            bundle.putString("key_name", name);
            // The keys must match what VoiceRoomActivity reads; the number is stored as an int
            // parsed from the field text, e.g. "8" becomes 8.
            bundle.putInt("key_number", Integer.parseInt(num));
            bundle.putString("key_image", "https://cdn.example/2020120715022448163325301.png");
            startNewActivity(VoiceRoomActivity.class, bundle);
            // Finishing removes this form from the back stack, so leaving the room does not return
            // to it.
            finish();
        }
    }

    private boolean checkPermission() {
        if (EasyPermissions.hasPermissions(mContext, mPerms)) {
            return true;
        } else {
            // When any permission is missing, the request is shown under code 1000 and false is
            // returned, so this tap does not open a room.
            EasyPermissions.requestPermissions(this, "获取部分必要权限", 1000, mPerms);
            return false;
        }
    }

    @OnClick(R.id.tv_enter)
    public void onViewClicked() {
        createRoom();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read again on every edit because this one watcher serves both, so s
        // alone cannot tell which field changed.
        String name = mEtRoomName.getText().toString();
        String num = mEtNum.getText().toString();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
            mTvEnter.setEnabled(true);
        } else {
            mTvEnter.setEnabled(false);
        }
    }
}
