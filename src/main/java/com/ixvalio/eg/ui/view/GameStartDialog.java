/*
 * Shows a modal countdown before a game starts, built from a JSON object that supplies the game
 * name, the countdown length in seconds, the question count and the per-question time. onCreate
 * fills the texts and creates a CountDownTimer. Showing the dialog starts the timer, each tick
 * updates the seconds shown, the end dismisses the dialog, and any dismissal cancels the timer.
 */
package com.ixvalio.eg.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.eg.R;

import org.json.JSONObject;

public class GameStartDialog extends Dialog {

    private Context mContext;
    private JSONObject jsonObject;
    private TextView title, time, desc;
    private CountDownTimer countDownTimer;

    public GameStartDialog(Context context, JSONObject jsonObject) {
        super(context, R.style.msgDialog);
        this.mContext = context;
        this.jsonObject = jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.game_start_dialog, null);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParam);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        title = view.findViewById(R.id.tv_title);
        time = view.findViewById(R.id.tv_time);
        desc = view.findViewById(R.id.tv_desc);

        // Missing keys fall back to a 3 second countdown, an empty name, 5 questions and 90
        // seconds per question.
        int countDown = jsonObject.optInt("countDown", 3);
        String gameName = jsonObject.optString("gameName", "");
        String questionNum = jsonObject.optString("questionNum", "5");
        String questionTime = jsonObject.optString("questionTime", "90");

        title.setText(gameName+"游戏倒计时");
        time.setText(countDown+"");
        desc.setText("共"+questionNum+"道题，每题"+questionTime+"s的答题时间");

        // Ticks once per second over countDown seconds; for example, a countDown of 3 gives a 3000
        // ms timer.
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so adding 1 rounds up: with 1999 ms left the label
                // shows 2, not 1.
                time.setText((millisUntilFinished / 1000 + 1) + "");
            }

            @Override
            public void onFinish() {
                GameStartDialog.this.dismiss();
            }
        };

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The timer starts only once the dialog is visible, so setup time does not eat
                // into the countdown.
                countDownTimer.start();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one from onFinish, so closing early stops
                // further ticks.
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
