/*
 * Presents a panel of eight game checkboxes that behave as a single-choice group, plus cancel and
 * start buttons. The constructor inflates the layout into this view and binds it. After that,
 * every checkbox reports to onClick, which records the chosen GameView type constant in the shared
 * field type. The start button reads that field and passes it to the registered listener, while
 * cancel only hides the panel.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvalio.eg.R;
import com.ixvalio.eg.utils.ToastUtils;

/**
 * Acts as its own click listener for the checkboxes; the two buttons reach onViewClicked through
 * the annotation binding instead.
 */
public class GameSelectView extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.cb_song)
    AppCompatCheckBox mCbSong;
    @BindView(R.id.cb_movie)
    AppCompatCheckBox mCbMovie;
    @BindView(R.id.cb_idiom)
    AppCompatCheckBox mCbIdiom;
    @BindView(R.id.cb_idiom2)
    AppCompatCheckBox mCbIdiom2;
    @BindView(R.id.cb_voice)
    AppCompatCheckBox mCbVoice;
    @BindView(R.id.cb_riddle)
    AppCompatCheckBox mCbRiddle;
    @BindView(R.id.cb_image)
    AppCompatCheckBox mCbImage;
    @BindView(R.id.cb_question)
    AppCompatCheckBox mCbQuestion;
    @BindView(R.id.btn_cancel_game)
    TextView mBtnCancelGame;
    @BindView(R.id.btn_start_game)
    TextView mBtnStartGame;

    /**
     * Holds the last selected game constant, or -1 while nothing has been picked; hiding the panel
     * does not reset it, so a later start reuses the earlier choice.
     */
    private int type = -1;
    private OnGameSelectListener listener;

    public GameSelectView(final Context context) {
        this(context, null);
    }

    public GameSelectView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GameSelectView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.game_select_view, this);
        // Must follow the inflate so the bound fields exist before the listener calls below
        // dereference them.
        ButterKnife.bind(this);
        mCbSong.setOnClickListener(this);
        mCbIdiom.setOnClickListener(this);
        mCbIdiom2.setOnClickListener(this);
        mCbImage.setOnClickListener(this);
        mCbMovie.setOnClickListener(this);
        mCbQuestion.setOnClickListener(this);
        mCbVoice.setOnClickListener(this);
        mCbRiddle.setOnClickListener(this);
    }

    @OnClick({R.id.btn_cancel_game, R.id.btn_start_game})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_game:
                // Only hides the panel; the listener is not told and the selection is kept.
                this.setVisibility(GONE);
                break;
            case R.id.btn_start_game:
                startGame();
                break;
        }
    }

    private void startGame() {
        // With no selection a short toast is shown and the listener is skipped; with a selection
        // but no listener the click does nothing.
        if(type == -1) {
            ToastUtils.showShort("请选择游戏");
            return;
        }
        if(listener != null) {
            listener.onSelect(type);
        }
    }

    @Override
    public void onClick(View v) {
        // A checkbox toggles itself before this listener runs, so clearing all eight and then
        // re-checking the tapped one keeps exactly one checked, even when an already checked box
        // is tapped again; tapping cb_movie after cb_song leaves only cb_movie checked and type
        // set to GameView.GAME_MOVIE.
        mCbSong.setChecked(false);
        mCbIdiom.setChecked(false);
        mCbIdiom2.setChecked(false);
        mCbImage.setChecked(false);
        mCbMovie.setChecked(false);
        mCbQuestion.setChecked(false);
        mCbVoice.setChecked(false);
        mCbRiddle.setChecked(false);
        switch (v.getId()) {
            case R.id.cb_song:
                mCbSong.setChecked(true);
                type = GameView.GAME_SONG;
                break;
            case R.id.cb_idiom:
                mCbIdiom.setChecked(true);
                type = GameView.GAME_IDIOM;
                break;
            case R.id.cb_idiom2:
                mCbIdiom2.setChecked(true);
                type = GameView.GAME_IDIOM2;
                break;
            case R.id.cb_image:
                mCbImage.setChecked(true);
                type = GameView.GAME_IMAGE;
                break;
            case R.id.cb_movie:
                mCbMovie.setChecked(true);
                type = GameView.GAME_MOVIE;
                break;
            case R.id.cb_question:
                mCbQuestion.setChecked(true);
                type = GameView.GAME_QUESTION;
                break;
            case R.id.cb_voice:
                mCbVoice.setChecked(true);
                type = GameView.GAME_VOICE;
                break;
            case R.id.cb_riddle:
                mCbRiddle.setChecked(true);
                type = GameView.GAME_RIDDLE;
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the start callback off.
     */
    public void setOnGameSelectListener(OnGameSelectListener listener) {
        this.listener = listener;
    }

    public interface OnGameSelectListener {
        void onSelect(int type);
    }
}
