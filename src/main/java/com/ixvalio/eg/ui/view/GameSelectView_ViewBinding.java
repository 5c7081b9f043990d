/*
 * Connects a GameSelectView to its inflated children in the form ButterKnife's bind expects. The
 * constructor looks up the eight checkboxes and two buttons under source, casts them and stores
 * them in the view's fields. It also gives both buttons debounced listeners that forward to
 * onViewClicked. unbind undoes all of it and can succeed only once.
 */
package com.ixvalio.eg.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;

public class GameSelectView_ViewBinding implements Unbinder {
  private GameSelectView target;

  private View cancelGameButton;
  private View startGameButton;

  public GameSelectView_ViewBinding(GameSelectView target) {
    // Uses the view itself as the root to search, which matches how GameSelectView binds itself.
    this(target, target);
  }

  public GameSelectView_ViewBinding(final GameSelectView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view has another type,
    // so a layout mismatch fails at bind time rather than later.
    target.mCbSong = Utils.findRequiredViewAsType(source, R.id.cb_song, "field 'mCbSong'", AppCompatCheckBox.class);
    target.mCbMovie = Utils.findRequiredViewAsType(source, R.id.cb_movie, "field 'mCbMovie'", AppCompatCheckBox.class);
    target.mCbIdiom = Utils.findRequiredViewAsType(source, R.id.cb_idiom, "field 'mCbIdiom'", AppCompatCheckBox.class);
    target.mCbIdiom2 = Utils.findRequiredViewAsType(source, R.id.cb_idiom2, "field 'mCbIdiom2'", AppCompatCheckBox.class);
    target.mCbVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'mCbVoice'", AppCompatCheckBox.class);
    target.mCbRiddle = Utils.findRequiredViewAsType(source, R.id.cb_riddle, "field 'mCbRiddle'", AppCompatCheckBox.class);
    target.mCbImage = Utils.findRequiredViewAsType(source, R.id.cb_image, "field 'mCbImage'", AppCompatCheckBox.class);
    target.mCbQuestion = Utils.findRequiredViewAsType(source, R.id.cb_question, "field 'mCbQuestion'", AppCompatCheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel_game, "field 'mBtnCancelGame' and method 'onViewClicked'");
    target.mBtnCancelGame = Utils.castView(view, R.id.btn_cancel_game, "field 'mBtnCancelGame'", TextView.class);
    // Kept so unbind can detach the listener after the field on target has been cleared.
    cancelGameButton = view;
    // The debouncing listener ignores clicks repeated in quick succession, so a double tap does
    // not cancel or start twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_game, "field 'mBtnStartGame' and method 'onViewClicked'");
    target.mBtnStartGame = Utils.castView(view, R.id.btn_start_game, "field 'mBtnStartGame'", TextView.class);
    startGameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameSelectView target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the bound view keeps no references to its children after
    // unbinding.
    target.mCbSong = null;
    target.mCbMovie = null;
    target.mCbIdiom = null;
    target.mCbIdiom2 = null;
    target.mCbVoice = null;
    target.mCbRiddle = null;
    target.mCbImage = null;
    target.mCbQuestion = null;
    target.mBtnCancelGame = null;
    target.mBtnStartGame = null;

    // Removing the listeners stops the anonymous classes from reaching the old target through
    // their captured reference.
    cancelGameButton.setOnClickListener(null);
    cancelGameButton = null;
    startGameButton.setOnClickListener(null);
    startGameButton = null;
  }
}
