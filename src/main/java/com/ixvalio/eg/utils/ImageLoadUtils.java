/*
 * Thin Glide wrappers: each call loads a URL into an ImageView tied to the given context's
 * lifecycle, plain, circle-cropped, or with a default avatar.
 */
package com.ixvalio.eg.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvalio.eg.R;

public class ImageLoadUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * 头像，无图时显示默认头像
     */
    public static void displayHeadImage(Context context, ImageView imageView, String url) {
        // The placeholder shows while loading; with no error or fallback drawable set, Glide also
        // shows it for a null url.
        Glide.with(context).load(url).placeholder(R.mipmap.adopt_avatar).into(imageView);
    }

    public static void loadChatImage(Context context, String url, ImageView imageView) {
        // Same load as display, with the parameters in a different order.
        Glide.with(context).load(url).into(imageView);
    }
}
