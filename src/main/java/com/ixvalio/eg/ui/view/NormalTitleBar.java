/*
 * A title bar that inflates bar_normal and forwards each setter to one child view: the back icon,
 * the centre title, the left and right texts, the right image, or the common_title container. The
 * constructor gives the back icon a default click that finishes the hosting activity, and
 * setOnBackListener replaces that click. In the layout editor the constructor returns before
 * inflating, so every child field stays null there.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;

public class NormalTitleBar extends LinearLayout {

	private ImageView ivRight;

	/**标题 */
	private TextView tvTitle;

	/**右侧文本 */
	private TextView tvRight;


	/**
	 * Kept for the default back click, which casts it to BaseActivity; any other Context makes
	 * that click throw ClassCastException.
	 */
	private Context context;

	private ImageView ivBack;

	private TextView tvLeft;
	private LinearLayout llCommonTitle;

	/**
	 * Inflates the same layout as the two-argument constructor.
	 */
	public NormalTitleBar(Context context) {
		this(context, null);
	}

	public NormalTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Editor preview skips the inflate and the view lookups.
		if (isInEditMode()) {
			return;
		}
		this.context = context;
		View.inflate(context, R.layout.bar_normal, this);
		// The view with id tv_back is an ImageView and is the back button.
		ivBack = findViewById(R.id.tv_back);
		tvTitle = findViewById(R.id.tv_title);
		tvRight = findViewById(R.id.tv_right);
		ivRight = findViewById(R.id.image_right);
		tvLeft = findViewById(R.id.tv_left);
		llCommonTitle = findViewById(R.id.common_title);
		// Default back action finishes the host activity.
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) context).finish();
			}
		});
	}

	public void setBackVisibility(boolean visible) {
		if (visible) {
			ivBack.setVisibility(View.VISIBLE);
		} else {
			ivBack.setVisibility(View.GONE);
		}
	}

	public void setTitleVisibility(boolean visible) {
		if (visible) {
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String string) {
		tvTitle.setText(string);
	}

	/**
	 * The int overloads take a string resource id, not a number to display; the same holds for
	 * setRightTitle(int) and setLeftTitle(int).
	 */
	public void setTitleText(int string) {
		tvTitle.setText(string);
	}

	public void setTitleColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setRightImagVisibility(boolean visible) {
		ivRight.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Setting a source also makes the image visible, so no separate visibility call is needed.
	 */
	public void setRightImagSrc(int id) {
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(id);
	}

	public View getRightImage() {
		return ivRight;
	}

	public void setLeftImagSrc(int id) {
		ivBack.setImageResource(id);
	}

	public void setRightTitleVisibility(boolean visible) {
		tvRight.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRightTitle(String text) {
		this.tvRight.setText(text);
	}

	public void setRightTitle(int text) {
		this.tvRight.setText(text);
	}

	public void setRightTitleColor(int color) {
		tvRight.setTextColor(color);
	}

	public void setLeftTitleVisibility(boolean visible) {
		tvLeft.setVisibility(visible ? VISIBLE : GONE);
	}


	public void setLeftTitle(String text) {
		tvLeft.setText(text);
	}

	public void setLeftTitle(int text) {
		tvLeft.setText(text);
	}

	public void setLeftTitleColor(int color) {
		tvLeft.setTextColor(color);
	}

	/**
	 * Replaces the default finish-on-click rather than adding to it.
	 */
	public void setOnBackListener(OnClickListener listener) {
		ivBack.setOnClickListener(listener);
	}

	public void setOnRightImagListener(OnClickListener listener) {
		ivRight.setOnClickListener(listener);
	}

	public void setOnRightTextListener(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
	}

	public void setOnLeftTextListener(OnClickListener listener) {
		tvLeft.setOnClickListener(listener);
	}

	public TextView getRightText() {
		return tvRight;
	}

	/**
	 * Colours the inner common_title container, not this LinearLayout, and getBackGroundDrawable
	 * reads that same container.
	 */
	public void setBackGroundColor(int color) {
		llCommonTitle.setBackgroundColor(color);
	}

	public Drawable getBackGroundDrawable() {
		return llCommonTitle.getBackground();
	}
}
