/*
 * Wires VoiceRoomActivity's views from its layout. Fourteen fields are looked up and cast, and
 * eight of those views also send clicks to the activity's onViewClicked. The clickable views are
 * kept in their own fields so that unbind can take the listener off exactly those views before
 * dropping the references. unbind may be called at most once; it clears the activity's fields
 * first and then the listeners.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.tencent.liteav.trtcvoiceroom.ui.base.AudioEffectPanel;

public class VoiceRoomActivity_ViewBinding implements Unbinder {
  private VoiceRoomActivity target;

  /**
   * Each of these View fields holds one clicked view only so unbind can detach its listener; they
   * are separate from the typed fields on the activity.
   */
  private View ivEditNoticeView;

  private View btnSendView;

  private View btnAudioView;

  private View btnMicView;

  private View btnEffectView;

  private View ivMusicView;

  private View ivAddView;

  private View ivBackView;

  public VoiceRoomActivity_ViewBinding(VoiceRoomActivity target) {
    // Without a given root, the activity's decor view is searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceRoomActivity_ViewBinding(final VoiceRoomActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener is shared by all eight clickable views. onViewClicked tells them
    // apart by the view passed in, and the debounce drops repeat clicks that arrive before the
    // first one has been handled.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    // For a clicked view, lookup and cast are separate steps so the raw view can be both stored
    // and given the listener. The description names both the field and the method, and appears in
    // the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_edit_notice, "field 'mIvEditNotice' and method 'onViewClicked'");
    target.mIvEditNotice = Utils.castView(view, R.id.iv_edit_notice, "field 'mIvEditNotice'", ImageView.class);
    ivEditNoticeView = view;
    view.setOnClickListener(listener);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'mRvChat'", RecyclerView.class);
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRvUser'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'mBtnAudio' and method 'onViewClicked'");
    target.mBtnAudio = Utils.castView(view, R.id.btn_audio, "field 'mBtnAudio'", AppCompatImageButton.class);
    btnAudioView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_mic, "field 'mBtnMic' and method 'onViewClicked'");
    target.mBtnMic = Utils.castView(view, R.id.btn_mic, "field 'mBtnMic'", AppCompatImageButton.class);
    btnMicView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.btn_effect, "field 'mBtnEffect' and method 'onViewClicked'");
    target.mBtnEffect = Utils.castView(view, R.id.btn_effect, "field 'mBtnEffect'", AppCompatImageButton.class);
    btnEffectView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'mIvMusic' and method 'onViewClicked'");
    target.mIvMusic = Utils.castView(view, R.id.iv_music, "field 'mIvMusic'", ImageView.class);
    ivMusicView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(listener);
    // The audio effect panel is a custom view class; the cast fails if the layout holds another
    // type under that id.
    target.mAnchorAudioPanel = Utils.findRequiredViewAsType(source, R.id.anchor_audio_panel, "field 'mAnchorAudioPanel'", AudioEffectPanel.class);
  }

  @Override
  public void unbind() {
    VoiceRoomActivity target = this.target;
    // Clearing target first makes a repeat unbind throw instead of nulling everything a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNotice = null;
    target.mIvEditNotice = null;
    target.mRvChat = null;
    target.mRvUser = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.mBtnAudio = null;
    target.mBtnMic = null;
    target.mBtnEffect = null;
    target.mIvMusic = null;
    target.mIvAdd = null;
    target.mIvBack = null;
    target.mAnchorAudioPanel = null;

    // Removing the listeners means these views no longer hold the shared listener, which refers to
    // the activity.
    ivEditNoticeView.setOnClickListener(null);
    ivEditNoticeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnMicView.setOnClickListener(null);
    btnMicView = null;
    btnEffectView.setOnClickListener(null);
    btnEffectView = null;
    ivMusicView.setOnClickListener(null);
    ivMusicView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
