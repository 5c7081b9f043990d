/*
 * Builds a bottom-sheet share dialog whose four buttons send a web-page link, with a title, a
 * description and a thumbnail, to a WeChat chat or timeline, a QQ friend or QZone, and close the
 * dialog after each attempt. The text fields start with built-in defaults, and initData replaces
 * any of them that it receives non-empty and starts a background image download. Call initData
 * before the user taps a button. The WeChat path reads img, which holds the packaged share_icon
 * until the download finishes and then a half-size copy of it, while the QQ paths send imgUrl
 * itself. Each share method first checks that the target app is installed and only shows a toast
 * if it is not.
 */
package com.ixvalio.eg.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareDialog extends BottomSheetDialog {
    /**
     * Used for every SDK call; both QQ paths cast it to Activity, so the dialog has to be built
     * with an Activity context.
     */
    Context mContext;
    private View view;
    private String title = "跟我一起来群玩app猜歌、猜图、猜电影。前三名有奖励！";
    private String desc = "一边群聊，一边玩游戏，用知识展现你的优秀一面。";
    /**
     * WeChat thumbnail: the share_icon decoded in init, later replaced by the scaled download
     * started in initData.
     */
    private Bitmap img;
    /**
     * Link target for every share; it stays null until initData receives a non-empty url.
     */
    private String url;
    /**
     * Image address sent as-is to the QQ paths; set only by initData.
     */
    private String imgUrl;

    public ShareDialog(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        view.findViewById(R.id.tv_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 0 selects a chat session; the dialog closes as soon as the request is
                // handed to the SDK, whatever the result.
                doWeiXinShare(0);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero scene selects the timeline.
                doWeiXinShare(1);
                dismiss();
            }
        });


        view.findViewById(R.id.tv_qq_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQFriendShare();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQZoneShare();
                dismiss();
            }
        });

        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Default thumbnail, decoded once here so a WeChat share still has an image without
        // initData or before a download completes.
        img = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_icon);
    }

    /**
     * A scene of 0 sends to a chat session, and any other value sends to the timeline. When WeChat
     * is not installed, only a toast is shown.
     */
    public void doWeiXinShare(int scene) {
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        if (mIWXAPI.isWXAppInstalled() == false) {
            ToastUtils.showShort("你还没有安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // Caps the thumbnail at 32 KB (32768 bytes) through the JPEG quality loop in
            // bitmap2Bytes.
            msg.thumbData = bitmap2Bytes(img, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            if (scene == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            mIWXAPI.sendReq(req);
        }
    }

    /**
     * Replaces only the arguments that are non-empty, so null or an empty string keeps the current
     * value; for example, initData(null, null, link, null) changes just the url. A non-empty
     * imageUrl is stored at once for the QQ paths and also downloaded in the background for
     * WeChat.
     */
    public void initData(String title, String desc, String url, String imageUrl) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (!TextUtils.isEmpty(desc)) {
            this.desc = desc;
        }
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            imgUrl = imageUrl;
            Glide.with(mContext)
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling; img
                            // keeps whatever bitmap it already held.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Runs when the download completes, which can be after the dialog is
                            // shown; only WeChat shares made after this point send the half-size
                            // copy.
                            img = compressSampling(resource);
                            return false;
                        }
                    })
                    .submit();
        }

    }

    public void doQQFriendShare() {
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.ixvalio.eg.fileProvider");
        if (mTencent.isQQInstalled(mContext) == false) {
            ToastUtils.showShort("你还没有安装QQ");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", url);
            // QQ receives the image address, not img, and fetches the picture itself.
            params.putString("imageUrl", imgUrl);
            // The cast requires mContext to be an Activity. Only errors are logged; completion,
            // cancel and warnings are ignored.
            mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("onError: ", uiError.errorMessage);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            });
        }


    }


    public void doQQZoneShare() {
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.ixvalio.eg.fileProvider");
        if (mTencent.isQQInstalled(mContext) == false) {
            ToastUtils.showShort("你还没有安装QQ");
        } else {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", url);
            ArrayList<String> strings = new ArrayList<>();
            strings.add(imgUrl);
            // QZone takes its images as a list, so the single imgUrl is wrapped in a one-element
            // ArrayList.
            params.putStringArrayList("imageUrl", strings);
            mTencent.shareToQzone((Activity) mContext, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("onError: ", uiError.errorMessage);

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            });
        }

    }

    /**
     * @param maxSize 单位kb
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        // Starts with a PNG at quality 100. While the output is over maxSize * 1024 bytes, it
        // re-encodes as JPEG at quality 100, 90 and so on down to 20, stopping at the first that
        // fits. The loop breaks once options reaches 10, so the quality-20 result is returned even
        // if it is still over the limit. For example, maxSize 32 gives a target of 32768 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;

        while (baos.toByteArray().length > maxSize * 1024) {
            if (options == 10) {
                break;
            }
            baos.reset();// 清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        return baos.toByteArray();
    }

    /* 按 0.5 比例缩放图片 */
    private Bitmap compressSampling(Bitmap bit) {
        // Halves both dimensions, so an 800x600 bitmap becomes 400x300; the final true argument
        // turns on filtering while scaling.
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        int width = bit.getWidth();
        int height = bit.getHeight();
        return Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
    }
}
