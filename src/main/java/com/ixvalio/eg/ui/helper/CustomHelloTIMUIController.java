/*
 * Renders one custom link message as a plain text view inside the message bubble, and opens its
 * link in an outside app when the text is tapped.
 */
package com.ixvalio.eg.ui.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixvalio.eg.base.App;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

/**
 * Draws a "text_link" custom message: its text, and a tap opens its link in the browser.
 */
public class CustomHelloTIMUIController {

    public static void onDraw(ICustomMessageViewGroup parent, final CustomHelloMessage data) {
        TextView textView = new TextView(App.getContext());
        textView.setText(data.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
                // The app context is not an activity, so starting from it needs the new-task flag
                // or Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }
        });
        parent.addMessageContentView(textView);
    }
}
