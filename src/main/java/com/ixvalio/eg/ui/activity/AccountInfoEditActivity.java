/*
 * Profile-completion screen: it is prefilled from the intent extras "key_image" and "key_name",
 * lets the user pick a new avatar and saves name, avatar and sex to the server. Tapping the icon
 * checks permissions, then opens a gallery picker with square crop. The result comes back through
 * onActivityResult, and the cropped file is compressed and uploaded. The URL the server returns is
 * kept in imageUrl, which the save button then sends. A successful save opens MainActivity and
 * finishes this screen.
 */
package com.ixvalio.eg.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class AccountInfoEditActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn)
    TextView mBtn;

    /**
     * One code serves both the permission request and the picker result, so onActivityResult
     * matches picker results on it.
     */
    private static final int REQUEST_CODE_IMAGE = 1000;
    /**
     * Current avatar URL, set from the extras or from the upload response; saveInfo refuses to
     * send while it is empty.
     */
    private String imageUrl;
    /**
     * A new dialog is created for each request; callbacks close whichever dialog the field holds
     * at that moment.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("完善资料");
        mNtb.setBackVisibility(false);
        // Boy is preselected, so sex is sent as "0" unless the girl button is chosen.
        mRbBoy.setChecked(true);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            imageUrl = bundle.getString("key_image");
            String name = bundle.getString("key_name");
            mEtName.setText(name);
            // Places the cursor after the prefilled name.
            mEtName.setSelection(mEtName.getText().length());
            if(!TextUtils.isEmpty(imageUrl))
            {
                ImageLoadUtils.displayRound(mContext, mIvIcon, imageUrl);
            }
        }

    }

    @OnClick({R.id.iv_icon, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                // The picker opens only if all three permissions are already granted; otherwise
                // this tap just requests them.
                if(checkPermission()) {
                    changeHeadImage();
                }
                break;
            case R.id.btn:
                saveInfo();
                break;
        }
    }

    private void saveInfo(){
        String name = mEtName.getText().toString();
        // Both values are required: a typed name with no avatar yet shows the toast and sends
        // nothing.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(imageUrl)){
            ToastUtils.showShort("部分数据为空");
            return;
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> mData = new HashMap<>();
        mData.put("name", name);
        mData.put("headImg", imageUrl);
        // Sex is encoded as "0" for boy and "1" for girl.
        mData.put("sex",mRbBoy.isChecked()?"0":"1");
        String json = new Gson().toJson(mData);
        RequestBody params = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.changeAccountInfo(params)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        loadingDialog.loadSuccess();
                        // Navigation waits until the dialog's success display finishes; finish()
                        // then removes this screen so back does not return to it.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                startNewActivity(MainActivity.class);

                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    private boolean checkPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            return true;
        } else {
            // Shows the rationale string and asks for every permission in perms at once under
            // REQUEST_CODE_IMAGE.
            EasyPermissions.requestPermissions(this, AppUtils.getString(R.string.get_photo_img_permission), REQUEST_CODE_IMAGE, perms);
            return false;
        }
    }

    private void changeHeadImage() {
        // One image, forced 1:1 crop with no rotation, portrait only; the result arrives in
        // onActivityResult under REQUEST_CODE_IMAGE.
        PictureSelector.create(AccountInfoEditActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isEnableCrop(true)
                .showCropFrame(true)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .circleDimmedLayer(false)
                .forResult(REQUEST_CODE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList!=null&&selectList.size()>0) {
                        // Since cropping is enabled, the cut path is the cropped square image, and
                        // that file is uploaded.
                        upload(selectList.get(0).getCutPath());
                    }
                    break;
            }
        }
    }

    /**
     * 上传
     */
    private void upload(String path) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, RequestBody> params = new HashMap<>();
        File file = null;
        try {
            file = new File(path);
            // Compression writes a new file; an IOException here closes the dialog and aborts
            // before any request is made.
            File compressedImageFile = new Compressor(mContext).compressToFile(file);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
            // Retrofit puts this key into the part's Content-Disposition, so for "a.jpg" the
            // server sees field name "file" with filename "a.jpg".
            params.put(new StringBuilder("file\"; filename=\"").append(compressedImageFile.getName()).toString(), requestFile);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.close();
            ToastUtils.showShort("图片处理失败");
            return;
        }
        ApiManager.getInstance().mApiServer.upload(params)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String path) {
                        ImageLoadUtils.displayRound(mContext, mIvIcon,path);
                        imageUrl = path;
                        loadingDialog.close();
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }
}
