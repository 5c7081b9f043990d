// Stand-in for the TRTC voice-room module's AudioEffectPanel (this variant is a View in the room layout). There is no
// audio device here, so the panel offers no effects: it shows its title and hides again on a tap.
package com.tencent.liteav.trtcvoiceroom.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class AudioEffectPanel extends LinearLayout {

    public AudioEffectPanel(Context context) {
        this(context, null);
    }

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void initPanelDefaultBackground() {
        setBackgroundColor(0xe6202020);
    }

    public void setAudioEffectManager(TXAudioEffectManager manager) {
    }

    public void showAudioPanel(boolean isHost) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText("音效");
        title.setTextColor(0xffffffff);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 40, 0, 40);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }

    public void stopPlay() {
    }

    public void unInit() {
    }
}
