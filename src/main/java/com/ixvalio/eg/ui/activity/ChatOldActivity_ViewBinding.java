/*
 * Connects ChatOldActivity's annotated fields and click handler to the views of its layout: each
 * view is found by id, checked for type and stored on the activity, and five clickable views get a
 * debouncing listener that forwards to onViewClicked. Those five views are also kept here so
 * unbind can drop their listeners and null every field. Calling unbind a second time throws.
 */
package com.ixvalio.eg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.RecordButton;

public class ChatOldActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity; it is set to null when unbind runs, which is how a second unbind is
	 * detected.
	 */
	private ChatOldActivity target;

	/**
	 * Views holding click listeners, kept so unbind can remove those listeners.
	 */
	private View viewBtnSend;
	private View viewRlPhoto;
	private View viewRlVideo;
	private View viewRlLocation;
	private View viewRlFile;

	public ChatOldActivity_ViewBinding(ChatOldActivity target) {
		// An activity binds against its window's decor view, so ids are looked up anywhere in its
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public ChatOldActivity_ViewBinding(final ChatOldActivity target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of the wrong type fails here with a message naming the field, so
		// a mismatch with the layout shows at bind time.
		target.mNtb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mNtb'", NormalTitleBar.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRv'", RecyclerView.class);
		target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
		// The send button is both a field and a click source, so it is found once, cast, then
		// given its listener.
		view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
		target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
		viewBtnSend = view;
		// DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
		// double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
		target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
		target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
		target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
		target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
		target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
		target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
		target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
		target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
		// The photo, video, location and file rows have no field; only their listeners are set.
		view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
		viewRlPhoto = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onViewClicked'");
		viewRlVideo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlLocation, "method 'onViewClicked'");
		viewRlLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlFile, "method 'onViewClicked'");
		viewRlFile = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		ChatOldActivity target = this.target;
		// Guards against a second call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNtb = null;
		target.mRv = null;
		target.mEtContent = null;
		target.mBtnSend = null;
		target.mIvAudio = null;
		target.mBtnAudio = null;
		target.mIvEmo = null;
		target.mIvAdd = null;
		target.mSwipe = null;
		target.mLlContent = null;
		target.mRlBottomLayout = null;
		target.mLlEmotion = null;
		target.mLlAdd = null;

		// Listeners are cleared before the references are dropped, so these views no longer call
		// into the activity.
		viewBtnSend.setOnClickListener(null);
		viewBtnSend = null;
		viewRlPhoto.setOnClickListener(null);
		viewRlPhoto = null;
		viewRlVideo.setOnClickListener(null);
		viewRlVideo = null;
		viewRlLocation.setOnClickListener(null);
		viewRlLocation = null;
		viewRlFile.setOnClickListener(null);
		viewRlFile = null;
	}
}
