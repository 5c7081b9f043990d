/*
 * Creates or edits one robot record: the screen fills its fields from the launch extras, lets the
 * user change each field through pickers, and posts the result as JSON. Type, sex and nature keep
 * the chosen list index as a string tag on their TextView, and the visible text is only a label;
 * save reads the tags, not the text. Picking an image crops it, compresses it and uploads it, and
 * only the URL the server returns replaces imgPath. A text watcher on the type label swaps which
 * sex label array is used, so type must be set before sex.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.AppManager;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.bean.ErrorBean;
import com.ixvalio.eg.bean.RobotBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.PostJsonBody;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.net.RxSubscribe;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.loadingdialog.view.LoadingDialog;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.CalcUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.TimeUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RobotEditActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_nature)
    TextView mTvNature;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_call_name)
    EditText mEtCallName;
    @BindView(R.id.btn)
    TextView mBtn;
    @BindView(R.id.ll_birthday)
    LinearLayout mLlBirthday;
    @BindView(R.id.line_birthday)
    View mLineBirthday;
    /**
     * Request code passed to the gallery picker and matched in onActivityResult, which sends the
     * cropped image on to upload.
     */
    private static final int REQUEST_CODE_IMAGE = 1000;
    /**
     * Server id of the record being edited. It stays null when creating, and then save leaves the
     * "id" key out of the payload.
     */
    private String id;
    /**
     * Head image URL sent as "headImg". It starts as a fixed default or as the record's own image,
     * and changes only after an upload succeeds. With no extras it stays null, and save refuses to
     * send.
     */
    private String imgPath;
    /**
     * Birth date as epoch milliseconds in decimal text, sent unchanged. Only the label shows the
     * formatted date.
     */
    private String birthday;
    private LoadingDialog loadingDialog;
    private TimePickerView pvTime;
    /**
     * Array resource for the sex labels. afterTextChanged switches it to R.array.sex2 when the
     * type tag is "0", and both the sex dialog and initInfo read it.
     */
    private int sexRes=R.array.sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before initFirst or initInfo set the type text, so their setText runs
        // afterTextChanged and picks the sex label array for the loaded type.
        mTvType.addTextChangedListener(this);
        // 获取Intent附带的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "key_flag" reads as false, so any bundle without it takes the edit path
            // and expects a RobotBean under "key_bean".
            boolean flag = bundle.getBoolean("key_flag");
            if (flag) {
                mNtb.setTitleText("领养新宠物");
                initFirst();
            } else {
                RobotBean info = (RobotBean) bundle.getSerializable("key_bean");
                mNtb.setTitleText("修改宠物");
                // With no bean, id stays null and the fields stay empty, so save rejects until
                // each tag, the image and the birthday are filled.
                if (info != null) {
                    id = info.getId();
                    initInfo(info);
                }
            }
        } else {
            mNtb.setTitleText("领养新宠物");
        }
        // Built on every path, because the birthday click calls pvTime.show() without a null
        // check.
        initTimePickerView();
    }
    /**
     * Keeps the raw millisecond string for save and shows it through TimeUtils with a
     * year-month-day pattern.
     */
    private void setBirthday(String time ){
        birthday=time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        mTvBirthday.setText(TimeUtils.formatTimeStamp(time, sdf));
    }
    /**
     * Default values for a new record: index 0 of each array with matching "0" tags, a fixed sex
     * label, default names, the default image, and the current time as the birthday.
     */
    private void initFirst() {
        String[] type = mContext.getResources().getStringArray(R.array.type);
        String[] nature = mContext.getResources().getStringArray(R.array.nature);
        // The type tag goes in before the text because setText fires afterTextChanged, which reads
        // this tag. At that moment mTvSex has no text yet, so only sexRes changes.
        mTvType.setTag("0");
        mTvType.setText(type[0]);
        mTvSex.setText("公");
        mTvSex.setTag("0");
        mTvNature.setText(nature[0]);
        mTvNature.setTag("0");
        imgPath="http://web.files.example/file/1.png";
        ImageLoadUtils.display(mContext, mIvIcon, imgPath);
        mEtName.setText("二狗");
        mEtCallName.setText("主人");
        setBirthday(""+System.currentTimeMillis());
    }

    /**
     * Copies an existing record into the form. Type and nature are shown only when the stored
     * value is numeric and indexes the array. For example, type "2" with three labels shows
     * type[2], while "5" leaves both the text and the tag unset.
     */
    private void initInfo(RobotBean info) {
        String[] type = mContext.getResources().getStringArray(R.array.type);
        String[] nature = mContext.getResources().getStringArray(R.array.nature);
        String typeInfo = info.getType();
        if(CalcUtils.isNumeric(typeInfo)){
            int code=Integer.parseInt(typeInfo);
            if(code<type.length) {
                // Tag first, then text, as in initFirst: the watcher switches sexRes from this tag
                // before the sex labels below are read.
                mTvType.setTag(typeInfo);
                mTvType.setText(type[code]);
            }
        }
        String natureInfo = info.getNature();
        if(CalcUtils.isNumeric(natureInfo)){
            int code=Integer.parseInt(natureInfo);
            if(code<nature.length) {
            mTvNature.setText(nature[code]);
            mTvNature.setTag(natureInfo);
            }
        }
        // Any sex value other than "1", including null, shows label 0, but the tag keeps the raw
        // value, so save sends what the record had. A null tag makes save reject.
        String[] sex = mContext.getResources().getStringArray(sexRes);
        if (TextUtils.equals(info.getSex(), "1")) {
            mTvSex.setText(sex[1]);
        } else {
            mTvSex.setText(sex[0]);
        }
        mTvSex.setTag(info.getSex());
        mEtName.setText(info.getName());
        mEtCallName.setText(info.getCallName());
        imgPath=info.getHeadImg();
        // An empty stored image falls back to the default URL so that the imgPath check in save
        // passes.
        if(TextUtils.isEmpty(imgPath)){
            imgPath="http://web.files.example/file/1.png";
        }
        setBirthday(info.getBirthday());
        ImageLoadUtils.displayHeadImage(mContext, mIvIcon,imgPath);
    }
    /**
     * Goes back to MainActivity. If AppManager reports it open, the app returns to that instance;
     * otherwise it starts a new one and finishes this screen.
     */
    private void backMain(){
        if(AppManager.getAppManager().isOpenActivity(MainActivity.class)) {//判断MainActivity是否在任务栈里面是否存在
            AppManager.getAppManager().returnToActivity(MainActivity.class);//返回到MainActivity
        }else {
            this.startNewActivity(MainActivity.class);
            finish();
        }
    }
    /**
     * One click handler for six views. Each list dialog stores the chosen position as a string
     * tag, and that tag is the value save later sends.
     */
    @OnClick({R.id.iv_icon, R.id.tv_type, R.id.tv_sex, R.id.tv_nature, R.id.tv_birthday, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                // Opens the gallery for one image with a fixed 1:1 crop and a circular dim
                // overlay. The cropped file comes back through onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isEnableCrop(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .circleDimmedLayer(true)
                        .forResult(REQUEST_CODE_IMAGE);
                break;
            case R.id.tv_type:
                new MaterialDialog.Builder(this)
                        .items(R.array.type)
                        .itemsColorRes(R.color.text_black)
                        .backgroundColorRes(R.color.white)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Tag before text, so afterTextChanged sees the new type and
                                // relabels the current sex.
                                mTvType.setTag(position+"");
                                mTvType.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.tv_sex:
                // Lists sexRes, so the choices follow the current type, while the position still
                // maps 0 or 1 to the tag.
                new MaterialDialog.Builder(this)
                        .items(sexRes)
                        .itemsColorRes(R.color.text_black)
                        .backgroundColorRes(R.color.white)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                mTvSex.setTag(position+"");
                                mTvSex.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.tv_nature:
                new MaterialDialog.Builder(this)
                        .items(R.array.nature)
                        .itemsColorRes(R.color.text_black)
                        .backgroundColorRes(R.color.white)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                mTvNature.setText(text);

                                // Order against setText doesn't matter here, because no watcher is
                                // attached to the nature label.
                                mTvNature.setTag(position+"");
                            }
                        })
                        .show();
                break;
            case R.id.tv_birthday:
                pvTime.show();
                break;
            case R.id.btn:
                save();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the birthday picker once. The range ends at the current time, so future dates can't
     * be chosen, and the type flags show only year, month and day.
     */
    private void initTimePickerView() {
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is passed as epoch milliseconds to setBirthday, so birthday
                // holds the same text format that initFirst writes.
                long time = date.getTime();
                setBirthday(time+"");
            }

        })
                .setTitleText("选择出生日期")
                .setTitleSize(16)
                .setTitleColor(AppUtils.getColor(R.color.text_black))
                .setTitleBgColor(AppUtils.getColor(R.color.white))
                .setSubmitColor(AppUtils.getColor(R.color.colorAccent))
                .setCancelColor(AppUtils.getColor(R.color.colorAccent))
                .setSubCalSize(16)
                .setRangDate(null,Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .build();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks are ignored, so imgPath keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE://相册
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item's cropped path is used, which matches maxSelectNum(1).
                    if (mediaList != null && mediaList.size() > 0) {
                        //上传图片
                        upload(mediaList.get(0).getCutPath());
                    }
                    break;
            }
        }
    }

    /**
     * Collects the form into a string map, posts it as JSON to saveRobot, and closes the screen
     * once the success animation ends.
     */
    private void save() {
        String name = mEtName.getText().toString();
        String callName = mEtCallName.getText().toString();
        String sex = (String) mTvSex.getTag();
        String type = (String) mTvType.getTag();
        String nature = (String) mTvNature.getTag();
        // Tags are read as String. Any empty value, including a null tag or a null imgPath or
        // birthday, stops here with a toast and no request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(callName) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(type) || TextUtils.isEmpty(nature)|| TextUtils.isEmpty(imgPath)|| TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort("部分数据为空");
            return;
        }
        // A new dialog is made for each save. On success, the activity finishes only from the
        // dialog's finish listener, so closing waits for the success state to end.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("callName", callName);
        map.put("sex", sex);
        map.put("type", type);
        map.put("nature", nature);
        map.put("headImg", imgPath);
        map.put("birthday",birthday);
        // Sent only in edit mode, when initInfo copied an id from the bean.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        String json = new Gson().toJson(map);
        RequestBody requestBody = PostJsonBody.create(json);
        ApiManager.getInstance().mApiServer.saveRobot(requestBody)
                .compose(RxHelper.rxSchedulerHelper())//线程调度
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String response) {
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
                        // On failure the dialog closes and the screen stays open with the entered
                        // values, so the user can press save again.
                        loadingDialog.close();
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });

    }

    /**
     * 上传文件
     *
     * @param imageUri
     */
    private void upload(String imageUri) {
        Map<String, RequestBody> params = new HashMap<>();
        try {
            // 参数2
            File file = new File(imageUri);
            // The picked file is compressed before upload. An IOException here shows a toast and
            // returns before any request is made.
            File newFile = new Compressor(this).compressToFile(file);
            // The part map key closes the field name "file" and appends a filename clause, so when
            // the key is quoted as a part name the header carries the compressed file's name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), newFile);
            // 参数1
            params.put("file\"; filename=\"" + newFile.getName(), requestFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片处理失败");
            return;
        }
        ApiManager.getInstance().mApiServer.upload(params)
                .compose(RxHelper.rxSchedulerHelper())//线程调度
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void onSuccess(String imageUrl) {
                        // The server's returned string replaces imgPath, so a later save sends the
                        // uploaded image. A failed upload leaves the previous image in place.
                        imgPath = imageUrl;
                        ImageLoadUtils.display(mContext, mIvIcon, imgPath);
                    }

                    @Override
                    protected void onFailed(ErrorBean mErrorBean) {
                        ToastUtils.showShort(mErrorBean.getMsg());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each change of the type label, whether from initFirst, initInfo or the type
     * dialog. It reads only the tag, so the tag must already hold the new position.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(TextUtils.equals((String) mTvType.getTag(),"0")){
            sexRes=R.array.sex2;
        }else{
            sexRes=R.array.sex;
        }
        // Relabels the current sex from its tag when sex text is present: tag "1" picks entry 1 of
        // the new array, and any other tag picks entry 0. For example, choosing type position 0
        // with sex tag "1" shows sex2[1].
        if (!TextUtils.isEmpty(mTvSex.getText())) {
            String[] sex = mContext.getResources().getStringArray(sexRes);
            if (TextUtils.equals((String) mTvSex.getTag(), "1")) {
                mTvSex.setText(sex[1]);
            } else {
                mTvSex.setText(sex[0]);
            }
        }
    }
}
