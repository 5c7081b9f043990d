/*
 * Wires the views of a chat input bar together. A builder-style chain stores each view and
 * attaches listeners. Those listeners switch between typing with the keyboard, an emoji panel and
 * a "+" panel that share one bottom layout, and a hold-to-talk button. The send and add buttons
 * swap as the text becomes empty or filled. The listeners use views bound in other calls: the text
 * watcher uses the add button, and togglePanel uses the audio button and edit text. Every bind
 * should therefore run before user input, and bindEmojiData needs the emoji layout and edit text
 * bound first.
 */
package com.ixvalio.eg.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.emoji.EmojiAdapter;
import com.ixvalio.eg.emoji.EmojiBean;
import com.ixvalio.eg.ui.view.RecordButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Input bar of the chat screen: switches between keyboard, emoji panel, "+" panel and the
 * hold-to-talk button, and shows the send button while there is text.
 */
public class ChatUiHelper {

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private LinearLayout mContentLayout;
    private Button mSendButton;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private RecordButton mAudioButton;

    /**
     * The activity is kept for building the emoji grid; the InputMethodManager is fetched once and
     * reused for every keyboard show and hide.
     */
    public static ChatUiHelper with(Activity activity) {
        ChatUiHelper helper = new ChatUiHelper();
        helper.mActivity = activity;
        helper.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return helper;
    }

    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public ChatUiHelper bindToSendButton(Button sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        // Touching the text field closes an open panel and brings up the keyboard.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP and returning false lets the EditText still handle the
                // touch itself, for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP && mBottomLayout.isShown()) {
                    hideBottomLayout(true);
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                // isEmpty is true only for null or zero length, so a single space already shows
                // send and hides the add button.
                mSendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                mAddButton.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "+" panel and hides the emoji panel, or closes the bottom layout if
                // the "+" panel is already showing.
                togglePanel(mAddLayout, mEmojiLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mEmojiLayout, mAddLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    /**
     * The voice icon swaps the text field for the hold-to-talk button and back.
     */
    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        audioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the button and all its ancestors are visible.
                if (mAudioButton.isShown()) {
                    mAudioButton.setVisibility(View.GONE);
                    mEditText.setVisibility(View.VISIBLE);
                    mEditText.requestFocus();
                    showSoftInput();
                } else {
                    // Passing false closes any open panel without reopening the keyboard, which
                    // the next line hides.
                    hideBottomLayout(false);
                    hideSoftInput();
                    mEditText.setVisibility(View.GONE);
                    mAudioButton.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    /**
     * Fills the emoji panel: a grid of emoji ending in the delete key.
     */
    public ChatUiHelper bindEmojiData() {
        final List<EmojiBean> list = new ArrayList<>();
        // Code points U+1F600 to U+1F64F give 80 emoji with ids 1 to 80: 0x1F600 gets id 1 and
        // 0x1F64F gets id 80.
        for (int i = 0x1F600; i <= 0x1F64F; i++) {
            list.add(new EmojiBean(i - 0x1F600 + 1, i));
        }
        // Id 0 marks the delete key. With 81 cells in 8 columns, it sits alone in the eleventh
        // row.
        list.add(new EmojiBean(0, 0));
        RecyclerView rv = new RecyclerView(mActivity);
        rv.setLayoutManager(new GridLayoutManager(mActivity, 8));
        EmojiAdapter adapter = new EmojiAdapter(mActivity, R.layout.item_emoji, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EmojiBean bean = list.get(position);
                if (bean.getId() == 0) {
                    // Only a key-down DEL is dispatched, which deletes before the cursor as a
                    // backspace press would.
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // Replaces the current selection with the emoji, or inserts it at the cursor
                    // when nothing is selected; Math.max turns a -1 selection into position 0.
                    mEditText.getText().replace(Math.max(mEditText.getSelectionStart(), 0),
                            Math.max(mEditText.getSelectionEnd(), 0), bean.getUnicodeInt());
                }
            }
        });
        rv.setAdapter(adapter);
        // Each call appends another grid to the emoji layout.
        mEmojiLayout.addView(rv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Shows panel in the bottom layout (hiding other), or closes the bottom layout when panel is
     * already the one shown.
     */
    private void togglePanel(View panel, View other) {
        // A second tap on the same panel's button closes the bottom layout and brings back the
        // keyboard; a tap on the other button only switches panels.
        if (mBottomLayout.isShown() && panel.isShown()) {
            hideBottomLayout(true);
            return;
        }
        // Leaving voice mode through a panel brings the text field back and hides the keyboard
        // before the panel appears.
        hideSoftInput();
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        other.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the container is hidden; the panels keep their visibility, and the next togglePanel
     * sets both again.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        mBottomLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            mEditText.requestFocus();
            showSoftInput();
        }
    }

    public void showSoftInput() {
        // Callers request focus on the EditText first, because the input method shows only for the
        // focused view.
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void hideSoftInput() {
        // Uses the EditText's window token, so it works while the text field is hidden in voice
        // mode.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
