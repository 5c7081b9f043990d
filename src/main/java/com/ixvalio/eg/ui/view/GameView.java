/*
 * Shows one round at a time of a multiplayer guessing game and passes user actions out to a
 * listener. Each new question reaches setInfo, which records the round and fills the top-three
 * names. It then resets every section through initUI, shows only the widgets that the game type
 * uses, and starts a one-second countdown that reveals tips and restarts a colour timer to make
 * the time label blink. Answer taps and the replay and game-selection buttons go out through
 * OnGameViewListener, while setGameOver swaps in a results panel and may open a dialog for the
 * current user. A player obtained from MediaPlayerUtil plays audio questions, and share titles and
 * addresses are built from the current type and the room, game and user ids.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvalio.eg.R;
import com.ixvalio.eg.bean.CustomMessage.GameInfoBean;
import com.ixvalio.eg.bean.CustomMessage.GameTopsBean;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ImageLoadUtils;
import com.ixvalio.eg.utils.MediaPlayerUtil;
import com.ixvalio.eg.utils.UserInfoUtils;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Compound view that inflates its own layout and binds the children below; its game body can be
 * collapsed to the header bar while a game keeps running.
 */
public class GameView extends LinearLayout {


    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_no1)
    TextView mTvNo1;
    @BindView(R.id.tv_no2)
    TextView mTvNo2;
    @BindView(R.id.tv_no3)
    TextView mTvNo3;
    @BindView(R.id.tv_game_time)
    TextView mTvGameTime;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.tv_game_control)
    TextView mTvGameControl;
    @BindView(R.id.iv_game_control)
    ImageView mIvGameControl;
    @BindView(R.id.tv_game_title)
    TextView mTvGameTitle;
    @BindView(R.id.iv_game_icon)
    ImageView mIvGameIcon;
    @BindView(R.id.fl_voice)
    FrameLayout mFlVoice;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_song_author)
    TextView mTvSongAuthor;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.ll_idiom)
    LinearLayout mLlIdiom;
    @BindView(R.id.tv_idiom)
    TextView mTvIdiom;
    @BindView(R.id.tv_idiom_next)
    TextView mTvIdiomNext;
    @BindView(R.id.ll_white_bg)
    LinearLayout mLlWhiteBg;
    @BindView(R.id.ll_game)
    LinearLayout mLlGame;
    @BindView(R.id.ll_tops)
    LinearLayout mLlTops;
    @BindView(R.id.tv_answer1)
    TextView mTvAnswer1;
    @BindView(R.id.tv_answer2)
    TextView mTvAnswer2;
    @BindView(R.id.tv_answer3)
    TextView mTvAnswer3;
    @BindView(R.id.tv_answer4)
    TextView mTvAnswer4;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;
    @BindView(R.id.ll_game_root)
    LinearLayout mLlGameRoot;
    @BindView(R.id.ll_game_control)
    LinearLayout mLlGameControl;
    @BindView(R.id.tv_last_no1)
    TextView mTvLastNo1;
    @BindView(R.id.tv_last_no2)
    TextView mTvLastNo2;
    @BindView(R.id.tv_last_no3)
    TextView mTvLastNo3;
    @BindView(R.id.tv_last_num1)
    TextView mTvLastNum1;
    @BindView(R.id.tv_last_num2)
    TextView mTvLastNum2;
    @BindView(R.id.tv_last_num3)
    TextView mTvLastNum3;
    @BindView(R.id.ll_game_over)
    LinearLayout mLlGameOver;
    @BindView(R.id.ll_game_last_control)
    LinearLayout mLlGameLastControl;

    /**
     * Kept for Glide, image loading, the image browser and the game-over dialog.
     */
    private Context mContext;
    /**
     * Round countdown; it is cancelled before each replacement, so only one instance writes the
     * time label.
     */
    private CountDownTimer textTimer;
    /**
     * Drives the blinking of the time label; each call to changeTimeColor cancels the previous one
     * first.
     */
    private CountDownTimer colorTimer;

    /**
     * Picture of the current image-based question, opened full screen when the picture is tapped.
     */
    private String imgUrl;

    private OnGameViewListener listener;//控制按钮的点击
    /**
     * True from the first setInfo until setGameOver; it decides whether collapsing hides only the
     * body or the whole view, and whether getShareTitle builds a game-specific title.
     */
    public boolean isGaming = false;//游戏是否开始
    /**
     * Rebuilt by createShareUrl whenever getShareTitle runs or setGameOver finds the current user
     * in the top three.
     */
    public String shareUrl;//分享地址
    public String roomType;//房间类型
    private String gameId;//游戏id
    private String roomId;//房间id
    /**
     * Game type of the question on screen, one of the GAME_ constants; read by getShareTitle and
     * written into the share address.
     */
    public int type;
    /**
     * Index of the question on screen; setInfo ignores a message with the same index, and
     * setGameOver sets it to -1 so a later question with a non-negative index is treated as new.
     */
    public int currentSize;

    /**
     * 1  猜歌
     * 2  猜图
     * 3  猜成语
     * 4  成语接龙
     * 5  猜谜语
     * 6  猜电影
     * 7  趣味问答
     * 8  猜王者
     */
    public static final int GAME_SONG = 1;//猜歌
    public static final int GAME_IMAGE = 2;//猜图
    public static final int GAME_IDIOM = 3;//猜成语
    public static final int GAME_IDIOM2 = 4;//成语接龙
    public static final int GAME_RIDDLE = 5;//猜谜语
    public static final int GAME_MOVIE = 6;//猜电影
    public static final int GAME_QUESTION = 7;//趣味问答
    public static final int GAME_VOICE = 8;//猜王者


    /**
     * Audio address for song and voice questions, used by auto-play and by tapping the voice
     * frame.
     */
    private String songUrl;
    /**
     * Cleared by initUI for each question and set by the first answer tap, so only one answer is
     * sent per question.
     */
    public boolean alreadyAnswered = false;//是否已经回答了问题

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates into this view itself, so ButterKnife.bind on the next line can resolve every
        // @BindView id; binding has to come after inflation.
        inflate(context, R.layout.game_view, this);
        ButterKnife.bind(this);
        initPlayer();
    }

    /**
     * 初始化播放器状态
     */
    private void initPlayer() {
        // These callbacks follow the player returned by getMediaPlayer, so the voice icon also
        // reacts to playback started by auto-play or by tapping the voice frame.
        MediaPlayerUtil.getMediaPlayer().setOnListener(new MediaPlayerUtil.OnListener() {
            @Override
            public void onStop() {
                // On stop the static wave image replaces the animated one.
                mIvVoice.setImageResource(R.mipmap.room_animate_wave);
            }

            @Override
            public void onStart() {
                // While audio plays, Glide loads an animated GIF into the voice icon.
                Glide.with(mContext)
                        .asGif()
                        .load(R.drawable.animate_wav)
                        .into(mIvVoice);
            }
        });
    }

    /**
     * 显示游戏信息
     *
     * @param gameInfoBean
     */
    public void setInfo(final GameInfoBean gameInfoBean, boolean visible) {
        // isGaming and gameId are set before the duplicate check, so even a repeated message marks
        // the game as running.
        isGaming = true;
        gameId = gameInfoBean.getGameId();
        // A message carrying the index already shown (for example question 3 sent again while 3 is
        // displayed) changes nothing else, so the running timers and the chosen answer are kept.
        if (gameInfoBean.getCurrentSize() == currentSize) {
            return;
        }
        type = gameInfoBean.getGameType();
        currentSize = gameInfoBean.getCurrentSize();
        // Names are cleared first so that ranks missing from a shorter list, such as only two
        // players, show blank instead of the previous question's names.
        mTvNo1.setText("");
        mTvNo2.setText("");
        mTvNo3.setText("");
        List<GameTopsBean> gameTops = gameInfoBean.getGameTops();
        //显示前三名
        if (gameTops != null) {
            // Only the first three entries are used; the fourth one breaks out of the loop.
            for (int i = 0; i < gameTops.size(); i++) {
                GameTopsBean gameTopsBean = gameTops.get(i);
                String name = gameTopsBean.getName();
                // TextUtils.isEmpty covers both null and empty names, and the aid is shown
                // instead.
                if (TextUtils.isEmpty(name)) {
                    name = gameTopsBean.getAid();
                }
                if (i == 0) {
                    mTvNo1.setText(name);
                } else if (i == 1) {
                    mTvNo2.setText(name);
                } else if (i == 2) {
                    mTvNo3.setText(name);
                } else {
                    break;
                }
            }
        }
        // initUI hides every optional section and clears alreadyAnswered, so each case below only
        // shows what its type needs.
        initUI();
        /**
         * 1  猜歌
         * 2  猜图
         * 3  猜成语
         * 4  成语接龙
         * 5  猜谜语
         * 6  猜电影
         * 7  趣味问答
         * 8  猜王者
         */
        gameTitle = "";
        // An unknown type leaves all optional sections hidden and the title prefix empty.
        switch (gameInfoBean.getGameType()) {
            case GAME_SONG:
                gameTitle = "猜歌";
                songUrl = gameInfoBean.getQuestion();
                // Audio plays by itself only when the body is expanded and the caller passes
                // visible as true; otherwise it waits for a tap on the voice frame.
                if (mLlGameRoot.getVisibility() == VISIBLE && visible) {
                    MediaPlayerUtil.getMediaPlayer().player(songUrl);
                }
                mFlVoice.setVisibility(VISIBLE);
                mTvSongAuthor.setVisibility(VISIBLE);
                mTvSongName.setVisibility(VISIBLE);
                // Masked placeholders stay until showTips fills in the singer and the name.
                mTvSongAuthor.setText("歌手：***");
                mTvSongName.setText("歌名：***");
                break;
            case GAME_IMAGE:
                gameTitle = "猜图";
                mLlWhiteBg.setVisibility(VISIBLE);
                mIvGameIcon.setVisibility(VISIBLE);
                imgUrl = gameInfoBean.getQuestion();
                // Image, idiom and movie questions carry the picture address in the question
                // field.
                ImageLoadUtils.display(mContext, mIvGameIcon, imgUrl);
                mTvTips.setVisibility(VISIBLE);
                mTvTips.setText("提示：" + gameInfoBean.getTips());
                break;
            case GAME_IDIOM:
                gameTitle = "猜成语";
                mLlWhiteBg.setVisibility(VISIBLE);
                mIvGameIcon.setVisibility(VISIBLE);
                imgUrl = gameInfoBean.getQuestion();
                ImageLoadUtils.display(mContext, mIvGameIcon, imgUrl);
                mTvTips.setVisibility(VISIBLE);
                // For idiom and movie rounds the tip line first says how many seconds before the
                // end the tip appears; showTips later replaces it.
                mTvTips.setText("最后" + gameInfoBean.getTipsTime() + "秒提示");
                break;
            case GAME_IDIOM2:
                gameTitle = "成语接龙";
                mLlIdiom.setVisibility(VISIBLE);
                mLlWhiteBg.setVisibility(VISIBLE);
                mTvIdiom.setVisibility(VISIBLE);
                mTvIdiomNext.setVisibility(VISIBLE);
                // The question is trimmed here, so for this type getQuestion must not return null.
                mTvIdiom.setText(gameInfoBean.getQuestion().trim());
                mTvIdiomNext.setText(gameInfoBean.getTips());
                break;
            case GAME_RIDDLE:
                gameTitle = "猜谜语";
                mLlQuestion.setVisibility(VISIBLE);
                mTvQuestion.setVisibility(VISIBLE);
                mLlWhiteBg.setVisibility(VISIBLE);
                mTvQuestion.setText(gameInfoBean.getQuestion());
                break;
            case GAME_MOVIE:
                gameTitle = "猜电影";
                mLlWhiteBg.setVisibility(VISIBLE);
                mIvGameIcon.setVisibility(VISIBLE);
                imgUrl = gameInfoBean.getQuestion();
                ImageLoadUtils.display(mContext, mIvGameIcon, imgUrl);
                mTvTips.setVisibility(VISIBLE);
                mTvTips.setText("最后" + gameInfoBean.getTipsTime() + "秒提示");
                break;
            case GAME_QUESTION:
                gameTitle = "趣味问答";
                mIvIcon.setVisibility(GONE);
                mTvTips.setVisibility(VISIBLE);
                mTvTips.setText("每题只能回答一次");
                mLlWhiteBg.setVisibility(VISIBLE);
                mLlQuestion.setVisibility(VISIBLE);
                mTvQuestion.setVisibility(VISIBLE);
                mTvQuestion.setText(gameInfoBean.getQuestion());
                // Choices arrive as one '#'-separated string; for example "red#blue#green" fills
                // buttons A to C and leaves the fourth hidden from initUI, while entries after the
                // fourth are ignored.
                String[] split = gameInfoBean.getChoice().split("#");
                for (int i = 0; i < split.length; i++) {
                    String choice = split[i];
                    switch (i) {
                        case 0:
                            initAnswerView(choice, mTvAnswer1);
                            break;
                        case 1:
                            initAnswerView(choice, mTvAnswer2);
                            break;
                        case 2:
                            initAnswerView(choice, mTvAnswer3);
                            break;
                        case 3:
                            initAnswerView(choice, mTvAnswer4);
                            break;
                    }
                }
                break;
            case GAME_VOICE:
                gameTitle = "猜王者";
                songUrl = gameInfoBean.getQuestion();
                mFlVoice.setVisibility(VISIBLE);
                if (mLlGameRoot.getVisibility() == VISIBLE && visible) {
                    MediaPlayerUtil.getMediaPlayer().player(songUrl);
                }
                mTvSongAuthor.setVisibility(VISIBLE);
                mTvSongName.setVisibility(VISIBLE);
                mTvSongAuthor.setText("王者荣耀");
                mTvSongName.setText("英雄名字：***");
                break;
        }

        // Shows progress after the title; for example an image round on question 3 of 10 reads
        // "猜图3/10".
        mTvGameTitle.setText(gameTitle + gameInfoBean.getCurrentSize() + "/" + gameInfoBean.getSize());
        if (textTimer != null) {
            textTimer.cancel();
        }
        int totalTime = gameInfoBean.getTimeLimit();

        // The first tick already reports one second less than the limit; for example a limit of 20
        // reports 19. When the limit is at or below tipsTime the tick can never equal tipsTime, so
        // the tip is shown at once.
        if (totalTime <= gameInfoBean.getTipsTime()) {
            showTips(gameInfoBean);
        }

        // Ticks once per second and truncates to whole seconds, so 14999 ms shows "14s". The tick
        // whose seconds equal tipsTime reveals the tip, and the tick at 10 restarts the colour
        // timer at the faster rate.
        textTimer = new CountDownTimer(totalTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGameTime.setText((millisUntilFinished / 1000L) + "s");
                //提示
                if ((millisUntilFinished / 1000L) == gameInfoBean.getTipsTime()) {
                    showTips(gameInfoBean);
                }
                if (((millisUntilFinished / 1000L)) == 10) {
                    changeTimeColor(10);
                }

            }

            @Override
            public void onFinish() {
                gameInfoBean.getCurrentSize();
                gameInfoBean.getSize();
            }
        };
        textTimer.start();
        // Starts blinking for the whole round, at one second per change when the limit is over 10.
        changeTimeColor(totalTime);
    }

    /**
     * 显示画面颜色闪烁
     */
    private void changeTimeColor(int limit) {
        if (colorTimer != null) {
            colorTimer.cancel();
        }
        int interval = limit > 10 ? 1000 : 500;
        colorTimer = new CountDownTimer(limit * 1000, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                int white = AppUtils.getColor(R.color.white);
                // Each tick compares the current colour with white and switches, so the label
                // alternates once per interval: white and red under ten seconds, white and light
                // purple above.
                if ((millisUntilFinished / 1000L) < 10) {
                    if (white == mTvGameTime.getCurrentTextColor()) {
                        mTvGameTime.setTextColor(0xFFFF1D1D);
                    } else {
                        mTvGameTime.setTextColor(white);
                    }
                } else {
                    if (white == mTvGameTime.getCurrentTextColor()) {
                        mTvGameTime.setTextColor(0xFFC5ACFF);
                    } else {
                        mTvGameTime.setTextColor(white);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Ends on white so the label is not left in a highlight colour.
                mTvGameTime.setTextColor(AppUtils.getColor(R.color.white));
            }
        };
        colorTimer.start();
    }


    /**
     * 初始化答案选项
     *
     * @param choice
     * @param tv
     */
    private void initAnswerView(String choice, TextView tv) {
        // The background is reset to the unselected shape because the previous question may have
        // left the chosen background on this button.
        tv.setVisibility(VISIBLE);
        tv.setBackgroundResource(R.drawable.shape_game_answer_bg);
        tv.setText(choice);
    }

    /**
     * 初始化页面
     */
    private void initUI() {
        // Hides every section that any game type might have shown before the current type reveals
        // its own.
        mFlVoice.setVisibility(GONE);
        mLlQuestion.setVisibility(GONE);
        mLlIdiom.setVisibility(GONE);
        mLlWhiteBg.setVisibility(GONE);
        mTvTips.setVisibility(GONE);
        mIvGameIcon.setVisibility(GONE);

        mTvSongName.setVisibility(GONE);
        mTvSongAuthor.setVisibility(GONE);
        mTvQuestion.setVisibility(GONE);
        mTvIdiom.setVisibility(GONE);
        mTvIdiomNext.setVisibility(GONE);

        mTvAnswer1.setVisibility(GONE);
        mTvAnswer2.setVisibility(GONE);
        mTvAnswer3.setVisibility(GONE);
        mTvAnswer4.setVisibility(GONE);

        // Brings back the header icon that the quiz type hides, and switches from the results
        // panel back to the ranking and game panels.
        mIvIcon.setVisibility(VISIBLE);
        mLlTops.setVisibility(VISIBLE);
        mLlGame.setVisibility(VISIBLE);
        mLlGameOver.setVisibility(GONE);
        alreadyAnswered = false;


    }


    /**
     * 显示提示信息
     *
     * @param gameInfoBean
     */
    private void showTips(GameInfoBean gameInfoBean) {
        // For songs it fills the singer and the name (the name comes from getTips); movie and
        // idiom share one branch; other types do nothing, including images, whose tip is shown
        // from the start.
        switch (gameInfoBean.getGameType()) {
            case GAME_SONG://猜歌
                mTvSongAuthor.setVisibility(VISIBLE);
                mTvSongName.setVisibility(VISIBLE);
                mTvSongAuthor.setText("歌手：" + gameInfoBean.getSinger());
                mTvSongName.setText("歌名：" + gameInfoBean.getTips());
                break;
            case GAME_MOVIE://猜电影
            case GAME_IDIOM://猜成语
                mTvTips.setVisibility(VISIBLE);
                mTvTips.setText("提示：" + gameInfoBean.getTips());
                break;
            default:
                break;
        }
    }

    /**
     * 销毁时需要销毁计时器
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the round and colour timers stops later ticks from writing to detached views,
        // and stopVideo halts the shared player.
        if (textTimer != null) {
            textTimer.cancel();
        }
        if (colorTimer != null) {
            colorTimer.cancel();
        }
        stopVideo();
    }


    @OnClick({R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3,
            R.id.tv_answer4, R.id.btn_other_game, R.id.btn_again,
            R.id.iv_game_icon, R.id.fl_voice, R.id.ll_game_control})
    public void onViewClicked(View view) {
        // Answer buttons map to the letters A to D and act only when a listener is set, because
        // clickAnswer calls the listener without checking it.
        switch (view.getId()) {
            case R.id.tv_answer1:
                if (listener != null) {
                    clickAnswer("A", mTvAnswer1);
                }
                break;
            case R.id.tv_answer2:
                if (listener != null) {
                    clickAnswer("B", mTvAnswer2);
                }
                break;
            case R.id.tv_answer3:
                if (listener != null) {
                    clickAnswer("C", mTvAnswer3);
                }
                break;
            case R.id.tv_answer4:
                if (listener != null) {
                    clickAnswer("D", mTvAnswer4);
                }
                break;
            case R.id.btn_other_game:
                if (listener != null) {
                    listener.selectGame();
                }
                break;
            case R.id.btn_again:
                if (listener != null) {
                    listener.again();
                }
                break;
            case R.id.iv_game_icon:
                // Opens imgUrl in a full-screen portrait image browser that loads it with Glide,
                // starting from the tapped view.
                MNImageBrowser.with(mContext)
                        .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                        .setImageEngine(new ImageEngine() {
                            @Override
                            public void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView) {
                                Glide.with(context).load(url).into(imageView);
                            }
                        })
                        .setImageUrl(imgUrl)
                        .show(view);
                break;
            case R.id.fl_voice:
                // Toggles playback of songUrl; the player callbacks from initPlayer switch the
                // icon.
                MediaPlayerUtil.getMediaPlayer().playOrStop(songUrl);
                break;
            case R.id.ll_game_control:
                // While a game runs, collapsing hides only the body, relabels the control and
                // stops audio; with no game running the whole view is hidden. Expanding restores
                // the label, colour and arrow.
                if (mLlGameRoot.getVisibility() == VISIBLE) {
                     if (isGaming) {
                        mLlGameRoot.setVisibility(GONE);
                        mTvGameControl.setText("游戏进行中");
                        mTvGameControl.setTextColor(AppUtils.getColor(R.color.c6C4CC9));
                        mIvGameControl.setImageResource(R.mipmap.room_icon_down);
                        MediaPlayerUtil.getMediaPlayer().stopPlay();
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    mLlGameRoot.setVisibility(VISIBLE);
                    mTvGameControl.setText("收起");
                    mTvGameControl.setTextColor(AppUtils.getColor(R.color.c919191));
                    mIvGameControl.setImageResource(R.mipmap.room_icon_up);
                }
                break;
        }
    }

    /**
     * 点击答案
     *
     * @param choice
     * @param textView
     */
    private void clickAnswer(String choice, TextView textView) {
        // The first tap sends the letter and marks the button as chosen; later taps are ignored
        // until initUI runs for the next question.
        if (!alreadyAnswered) {
            listener.choice(choice);
            textView.setBackgroundResource(R.drawable.shape_game_answer_bg2);
            alreadyAnswered = true;
        }
    }

    /**
     * Set by setInfo and passed to the game-over dialog.
     */
    private String gameTitle;

    //游戏结束
    public void setGameOver(List<GameTopsBean> tops, boolean isHost) {
        // Clearing isGaming and setting currentSize to -1 means that the next game's questions are
        // not taken as duplicates.
        isGaming = false;
        currentSize = -1;
        // If the body is collapsed the whole view is hidden and the body is reset to its expanded
        // state, without filling in the results.
        if (mLlGameRoot.getVisibility() == GONE) {
            setVisibility(GONE);
            mLlGameRoot.setVisibility(VISIBLE);
            mTvGameControl.setText("收起");
            mIvGameControl.setImageResource(R.mipmap.room_icon_up);
        } else {
            // Results path: audio stops, the game panels give way to the results panel, and the
            // replay controls appear only for the host.
            MediaPlayerUtil.getMediaPlayer().stopPlay();
            mLlTops.setVisibility(GONE);
            mLlGame.setVisibility(GONE);
            mLlGameOver.setVisibility(VISIBLE);

            mLlGameLastControl.setVisibility(isHost ? VISIBLE : GONE);
            mTvLastNo1.setText("");
            mTvLastNo2.setText("");
            mTvLastNo3.setText("");
            mTvLastNum1.setText("");
            mTvLastNum2.setText("");
            mTvLastNum3.setText("");
            // tops is iterated without a null check, so callers must pass a list.
            for (int i = 0; i < tops.size(); i++) {
                GameTopsBean gameTopsBean = tops.get(i);
                String name = gameTopsBean.getName();
                if (TextUtils.isEmpty(name)) {
                    name = gameTopsBean.getAid();
                }
                int count = gameTopsBean.getCount();
                // The span colours only the count; for 12 the text is "猜对了12题", and the span
                // covers indexes 3 to 5, exclusive, which is "12".
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("猜对了" + count + "题");
                stringBuilder.setSpan(new ForegroundColorSpan(0xFFFFE35D), 3, 3 + (count + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                if (i == 0) {
                    mTvLastNo1.setText(name);
                    mTvLastNum1.setText(stringBuilder);
                } else if (i == 1) {
                    mTvLastNo2.setText(name);
                    mTvLastNum2.setText(stringBuilder);
                } else if (i == 2) {
                    mTvLastNo3.setText(name);
                    mTvLastNum3.setText(stringBuilder);
                } else {
                    // A fourth entry ends the method, so later entries are never checked for the
                    // current user.
                    return;
                }

                // When this rank belongs to the current user, a showType 3 address is built and
                // the dialog receives the name, the title, the rank index from 0 to 2, the address
                // and the exchange code.
                if (TextUtils.equals(gameTopsBean.getAid(), UserInfoUtils.getUserId())) {
                    createShareUrl(3);
                    new GameOverDialog(mContext, name, gameTitle, i, shareUrl, gameTopsBean.getExchangeCode()).show();
                }
            }
        }

    }

    /**
     * 设置游戏监听
     *
     * @param listener
     */
    public void setOnGameViewListener(OnGameViewListener listener) {
        this.listener = listener;
    }

    /**
     * Reports whether the game body is expanded, not whether a game is running.
     */
    public boolean isGameShow() {
        return mLlGameRoot.getVisibility() == VISIBLE;
    }

    /**
     * Callbacks for the buttons; choice receives the letter A to D of the tapped answer.
     */
    public interface OnGameViewListener {
        //选择游戏
        void selectGame();

        //再来一局
        void again();

        //选答案
        void choice(String choice);


    }

    /**
     * 1  猜歌
     * 2  猜图
     * 3  猜成语
     * 4  成语接龙
     * 5  猜谜语
     * 6  猜电影
     * 7  趣味问答
     * 8  猜王者
     */
    public String getShareTitle() {
        // Outside a game it builds a showType 1 address and returns an empty title. Idiom-chain
        // and quiz rounds also return an empty title, with showType 1, while other known types get
        // showType 2 and their own title; callers read shareUrl after this returns.
        String title = "";

        if (!isGaming) {
            createShareUrl(1);
            return title;
        }
        int showType = 2;
        switch (type) {
            case GAME_SONG:
                title = "这首歌叫什么名字？我在群玩app比赛，江湖救急！";
                break;
            case GAME_IMAGE:
                title = "这张图片是什么？我在群玩app比赛，江湖救急！";
                break;
            case GAME_IDIOM:
                title = "这个成语是什么？我在群玩app比赛，江湖救急！";
                break;
            case GAME_IDIOM2:
                showType = 1;
                break;
            case GAME_RIDDLE:
                title = "这个谜语是什么？我在群玩app比赛，江湖救急！";
                break;
            case GAME_MOVIE:
                title = "这部电影叫什么名字？我在群玩app比赛，江湖救急！";
                break;
            case GAME_QUESTION:
                showType = 1;
                break;
            case GAME_VOICE:
                title = "这段王者语音是什么？我在群玩app比赛，江湖救急！";
                break;
        }

        createShareUrl(showType);
        return title;
    }

    /**
     * 创建分享地址
     *
     * @param showType
     */
    private void createShareUrl(int showType) {
        // Joins showType, the room id, the current user id, the game id, the room type and the
        // current type as query parameters of a fixed share page.
        shareUrl = "http://web.share-host.example/file/dist/share.html?showType=" + showType + "&roomId=" + roomId + "&userId=" + UserInfoUtils.getUserId() + "&gameId=" + gameId + "&roomType=" + roomType + "&gameClassify=" + type;
    }

    /**
     * createShareUrl reads this value, so it should be set before any share address is built.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Stops the shared player; it also runs when the view is detached.
     */
    public void stopVideo() {
        MediaPlayerUtil.getMediaPlayer().stopPlay();
    }
}
