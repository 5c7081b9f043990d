/*
 * Lets the user choose a group avatar, either from a grid of preset images or by cropping and
 * uploading a gallery photo, and returns the choice as the "key_image" result extra. initView
 * fills the grid from a semicolon-separated string stored under "app_group_img", and tapping a
 * cell returns that string at once. The title bar's right image opens the picker. onActivityResult
 * passes the cropped path to upload, which compresses the file, posts it and returns the server's
 * string reply once the loading dialog finishes.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.SPUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选择群头像界面
 */
public class SelectImageActivity extends BaseActivity {

    /**
     * Items are image strings, each shown as a rounded image and returned unchanged when tapped.
     */
    private CommonRecycleViewAdapter<String> mAdapter;
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_img;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("选择群头像");
        mNtb.setRightImagSrc(R.mipmap.avatar_icon_image);
        mNtb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeHeadImage();
            }
        });
        mAdapter = new CommonRecycleViewAdapter<String>(mContext, R.layout.item_icon) {
            @Override
            public void convert(ViewHolderHelper helper, String s, int position) {
                ImageView view = helper.getView(R.id.iv_icon);
                ImageLoadUtils.displayRound(mContext, view, s);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();
                // Uses the same "key_image" extra as an uploaded result, so the caller reads both
                // choices in the same way.
                data.putExtra("key_image",mAdapter.get(position));
                setResult(RESULT_OK,data);
                finish();
            }
        });
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRv.setAdapter(mAdapter);
        // Example: "a;b;c" gives three cells; a missing or empty value adds none.
        String img = SPUtils.getSharedStringData(mContext, "app_group_img");
        if (!TextUtils.isEmpty(img)) {
            String[] split = img.split(";");
            // A value made only of separators, such as ";;", splits into an empty array and adds
            // nothing.
            if (split.length > 0) {
                mAdapter.addAll(Arrays.asList(split));
            }
        }
    }

    private void changeHeadImage() {
        // Picks a single image and crops it to a square without rotation; the result comes back to
        // onActivityResult under REQUEST_CODE_IMAGE.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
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

    private static final int REQUEST_CODE_IMAGE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            List<LocalMedia> imageList = PictureSelector.obtainMultipleResult(data);
            if (imageList != null && imageList.size() > 0) {
                // Cropping is enabled, so the cropped file's path is uploaded; only the first item
                // is used since at most one can be picked.
                upload(imageList.get(0).getCutPath());
            }
        }
    }

    private void upload(String imageUri) {
        // The dialog stays up until the upload succeeds or fails, or the image cannot be compressed.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, RequestBody> params = new HashMap<>();
        File compressedImageFile;
        try {
            File tempFile = new File(imageUri);
            // Compression may throw IOException; the handler below then closes the dialog and
            // shows a toast, and no upload is sent.
            compressedImageFile = new Compressor(mContext).compressToFile(tempFile);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), compressedImageFile);
            // The key carries a filename after the part name "file", so the part is sent with the
            // compressed file's name.
            params.put("file\"; filename=\"" + compressedImageFile.getName(), fileBody);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.close();
            ToastUtils.showShort("图片处理失败");
            return;
        }
        ApiManager.getInstance().mApiServer.upload(params).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        loadingDialog.loadSuccess();
                        // The result is set and the activity closed only after the dialog reports
                        // it has finished its success state.
                        loadingDialog.setOnFinishListener(new LoadingDialog.OnFinshListener() {
                            @Override
                            public void onFinish() {
                                Intent data = new Intent();
                                data.putExtra("key_image",string);
                                setResult(RESULT_OK,data);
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
}
