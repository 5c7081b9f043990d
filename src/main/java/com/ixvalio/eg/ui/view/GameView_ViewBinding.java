/*
 * Wires a GameView to the child views of a source view. The constructor looks up each required
 * view by id, casts it to the type its field expects and stores it on the target. For the nine
 * tappable views (the game icon, four answers, the voice frame, the game control row and the
 * other-game and again buttons) it also installs a ButterKnife DebouncingOnClickListener that
 * forwards to the target's single onViewClicked handler. unbind may be called once; it nulls every
 * field the constructor set on the target and detaches the listeners it installed.
 */
package com.ixvalio.eg.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the binding has already been released.
   */
  private GameView target;

  /**
   * Clickable views are kept here as well as on the target, so unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View mIvGameIconView;

  private View mTvAnswer1View;

  private View mTvAnswer2View;

  private View mTvAnswer3View;

  private View mTvAnswer4View;

  private View mFlVoiceView;

  private View mLlGameControlView;

  private View mBtnOtherGameView;

  private View mBtnAgainView;

  /**
   * Passes the target as the search root, which works because GameView is itself a View; the
   * lookups then search its own subtree.
   */
  public GameView_ViewBinding(GameView target) {
    this(target, target);
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws if the id is absent from source, and
   * the quoted description names the field or method in that error. A layout missing any of these
   * ids therefore fails here rather than later with a null field.
   */
  public GameView_ViewBinding(final GameView target, View source) {
    this.target = target;

    // Reused for each clickable view so the same raw View can be cast into the target field and
    // also saved for unbind.
    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    // Found untyped first because this view needs both a field and a listener; castView then
    // checks that its type is ImageView.
    view = Utils.findRequiredView(source, R.id.iv_game_icon, "field 'mIvGameIcon' and method 'onViewClicked'");
    target.mIvGameIcon = Utils.castView(view, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
    mIvGameIconView = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this one handler with the clicked view, so the target must
        // branch on which view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mTvIdiom = Utils.findRequiredViewAsType(source, R.id.tv_idiom, "field 'mTvIdiom'", TextView.class);
    target.mTvIdiomNext = Utils.findRequiredViewAsType(source, R.id.tv_idiom_next, "field 'mTvIdiomNext'", TextView.class);
    target.mLlIdiom = Utils.findRequiredViewAsType(source, R.id.ll_idiom, "field 'mLlIdiom'", LinearLayout.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    // Each of the four answer views gets its own listener instance, but all of them call the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_answer1, "field 'mTvAnswer1' and method 'onViewClicked'");
    target.mTvAnswer1 = Utils.castView(view, R.id.tv_answer1, "field 'mTvAnswer1'", TextView.class);
    mTvAnswer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer2, "field 'mTvAnswer2' and method 'onViewClicked'");
    target.mTvAnswer2 = Utils.castView(view, R.id.tv_answer2, "field 'mTvAnswer2'", TextView.class);
    mTvAnswer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer3, "field 'mTvAnswer3' and method 'onViewClicked'");
    target.mTvAnswer3 = Utils.castView(view, R.id.tv_answer3, "field 'mTvAnswer3'", TextView.class);
    mTvAnswer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer4, "field 'mTvAnswer4' and method 'onViewClicked'");
    target.mTvAnswer4 = Utils.castView(view, R.id.tv_answer4, "field 'mTvAnswer4'", TextView.class);
    mTvAnswer4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
    target.mLlWhiteBg = Utils.findRequiredViewAsType(source, R.id.ll_white_bg, "field 'mLlWhiteBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_voice, "field 'mFlVoice' and method 'onViewClicked'");
    target.mFlVoice = Utils.castView(view, R.id.fl_voice, "field 'mFlVoice'", FrameLayout.class);
    mFlVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_song_author, "field 'mTvSongAuthor'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'mTvGameTime'", TextView.class);
    target.mTvGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'mTvGameTitle'", TextView.class);
    target.mTvNo1 = Utils.findRequiredViewAsType(source, R.id.tv_no1, "field 'mTvNo1'", TextView.class);
    target.mTvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'mTvNo2'", TextView.class);
    target.mTvNo3 = Utils.findRequiredViewAsType(source, R.id.tv_no3, "field 'mTvNo3'", TextView.class);
    target.mLlGame = Utils.findRequiredViewAsType(source, R.id.ll_game, "field 'mLlGame'", LinearLayout.class);
    target.mTvLastNo1 = Utils.findRequiredViewAsType(source, R.id.tv_last_no1, "field 'mTvLastNo1'", TextView.class);
    target.mTvLastNum1 = Utils.findRequiredViewAsType(source, R.id.tv_last_num1, "field 'mTvLastNum1'", TextView.class);
    target.mTvLastNo2 = Utils.findRequiredViewAsType(source, R.id.tv_last_no2, "field 'mTvLastNo2'", TextView.class);
    target.mTvLastNum2 = Utils.findRequiredViewAsType(source, R.id.tv_last_num2, "field 'mTvLastNum2'", TextView.class);
    target.mTvLastNo3 = Utils.findRequiredViewAsType(source, R.id.tv_last_no3, "field 'mTvLastNo3'", TextView.class);
    target.mTvLastNum3 = Utils.findRequiredViewAsType(source, R.id.tv_last_num3, "field 'mTvLastNum3'", TextView.class);
    target.mLlGameLastControl = Utils.findRequiredViewAsType(source, R.id.ll_game_last_control, "field 'mLlGameLastControl'", LinearLayout.class);
    target.mLlGameOver = Utils.findRequiredViewAsType(source, R.id.ll_game_over, "field 'mLlGameOver'", LinearLayout.class);
    target.mLlTops = Utils.findRequiredViewAsType(source, R.id.ll_tops, "field 'mLlTops'", LinearLayout.class);
    target.mTvGameControl = Utils.findRequiredViewAsType(source, R.id.tv_game_control, "field 'mTvGameControl'", TextView.class);
    target.mIvGameControl = Utils.findRequiredViewAsType(source, R.id.iv_game_control, "field 'mIvGameControl'", ImageView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    // The control row as a whole is clickable; mTvGameControl and mIvGameControl, bound just
    // above, get fields only and no listener.
    view = Utils.findRequiredView(source, R.id.ll_game_control, "field 'mLlGameControl' and method 'onViewClicked'");
    target.mLlGameControl = Utils.castView(view, R.id.ll_game_control, "field 'mLlGameControl'", LinearLayout.class);
    mLlGameControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGameRoot = Utils.findRequiredViewAsType(source, R.id.ll_game_root, "field 'mLlGameRoot'", LinearLayout.class);
    // These two buttons have no field on the target; the view is kept only in this binding so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_other_game, "method 'onViewClicked'");
    mBtnOtherGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
    mBtnAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target before doing
   * anything else.
   */
  @Override
  public void unbind() {
    GameView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // Only the references on the target are cleared; after this, GameView code that reads these
    // fields gets null.
    target.mIvIcon = null;
    target.mIvGameIcon = null;
    target.mTvIdiom = null;
    target.mTvIdiomNext = null;
    target.mLlIdiom = null;
    target.mTvQuestion = null;
    target.mTvAnswer1 = null;
    target.mTvAnswer2 = null;
    target.mTvAnswer3 = null;
    target.mTvAnswer4 = null;
    target.mLlQuestion = null;
    target.mLlWhiteBg = null;
    target.mFlVoice = null;
    target.mTvTips = null;
    target.mTvSongAuthor = null;
    target.mTvSongName = null;
    target.mTvGameTime = null;
    target.mTvGameTitle = null;
    target.mTvNo1 = null;
    target.mTvNo2 = null;
    target.mTvNo3 = null;
    target.mLlGame = null;
    target.mTvLastNo1 = null;
    target.mTvLastNum1 = null;
    target.mTvLastNo2 = null;
    target.mTvLastNum2 = null;
    target.mTvLastNo3 = null;
    target.mTvLastNum3 = null;
    target.mLlGameLastControl = null;
    target.mLlGameOver = null;
    target.mLlTops = null;
    target.mTvGameControl = null;
    target.mIvGameControl = null;
    target.mIvVoice = null;
    target.mLlGameControl = null;
    target.mLlGameRoot = null;

    // Each listener captured the target, so detaching them stops clicks from reaching a target
    // whose view fields are now null.
    mIvGameIconView.setOnClickListener(null);
    mIvGameIconView = null;
    mTvAnswer1View.setOnClickListener(null);
    mTvAnswer1View = null;
    mTvAnswer2View.setOnClickListener(null);
    mTvAnswer2View = null;
    mTvAnswer3View.setOnClickListener(null);
    mTvAnswer3View = null;
    mTvAnswer4View.setOnClickListener(null);
    mTvAnswer4View = null;
    mFlVoiceView.setOnClickListener(null);
    mFlVoiceView = null;
    mLlGameControlView.setOnClickListener(null);
    mLlGameControlView = null;
    mBtnOtherGameView.setOnClickListener(null);
    mBtnOtherGameView = null;
    mBtnAgainView.setOnClickListener(null);
    mBtnAgainView = null;
  }
}
