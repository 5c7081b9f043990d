// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary.MNImageBrowser): shows one image full screen in a dialog,
// loaded through the given ImageEngine; a tap or a swipe down closes it.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.imagebrowserlibrary.view.MNGestureView;

public class MNImageBrowser {
    private final Context context;
    private ImageEngine imageEngine;
    private String imageUrl;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /** A dialog keeps the activity's orientation, which is portrait throughout the app. */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * The view is ignored. The library opens its own full-screen activity that animates out of
     * this view, while a dialog is used here.
     */
    public void show(View view) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        MNGestureView root = new MNGestureView(context);
        ImageView image = new ImageView(context);
        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        image.setOnClickListener(v -> dialog.dismiss());
        root.setOnSwipeListener(new MNGestureView.OnSwipeListener() {
            public void downSwipe() {
                dialog.dismiss();
            }

            // The library fades its backdrop as the image is dragged; here onSwiping and overSwipe
            // do nothing.
            public void onSwiping(float deltaY) {
            }

            public void overSwipe() {
            }
        });
        dialog.setContentView(root);
        dialog.show();
        imageEngine.loadImage(context, imageUrl, image, progress, null);
    }
}
