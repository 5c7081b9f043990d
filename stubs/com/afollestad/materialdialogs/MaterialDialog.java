// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs.MaterialDialog): the Builder calls the code makes,
// shown as an android.app.AlertDialog (title, content, plain/single/multi-choice items, input, custom view, buttons).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Built on AlertDialog with its title, message and button bar, unlike material-dialogs, whose
 * dialog is a plain Dialog drawing its own layout; here the buttons are reached through getButton.
 */
public class MaterialDialog extends AlertDialog {
    private final Builder b;
    private ListView mList;
    private EditText mInput;

    private MaterialDialog(final Builder b) {
        super(b.context);
        this.b = b;
        setTitle(b.title);
        setMessage(b.content);
        if (b.backgroundColor != null) getWindow().setBackgroundDrawable(new ColorDrawable(b.backgroundColor));
        View view = b.customView;
        if (view != null) {
            if (b.wrapInScroll) {
                ScrollView scroll = new ScrollView(b.context);
                scroll.addView(view);
                view = scroll;
            }
        } else if (b.items != null) {
            view = mList = buildList();
        } else if (b.inputCallback != null) {
            view = mInput = new EditText(b.context);
            mInput.setId(android.R.id.input);
            mInput.setHint(b.inputHint);
            mInput.setText(b.inputPrefill);
            mInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    checkInput();
                }
            });
        }
        if (view != null) setView(view);
        CharSequence positive = b.positiveText != null || b.inputCallback == null ? b.positiveText : b.context.getText(android.R.string.ok);
        // A positive click here reaches only onPositive and then the input callback;
        // material-dialogs also hands the checked single or multi choice to its callback on this
        // button when the matching always-call option is off, which this stub never does.
        if (positive != null) setButton(BUTTON_POSITIVE, positive, (d, w) -> {
            if (b.onPositive != null) b.onPositive.onClick(this, DialogAction.POSITIVE);
            if (mInput != null) b.inputCallback.onInput(this, mInput.getText());
        });
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, (d, w) -> {
        });
    }

    private ListView buildList() {
        final ListView list = new ListView(b.context);
        int layout = b.multiCallback != null ? android.R.layout.simple_list_item_multiple_choice
                : b.singleCallback != null ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<CharSequence>(b.context, layout, b.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                if (b.itemsColor != null) v.setTextColor(b.itemsColor);
                return v;
            }
        });
        if (b.multiCallback != null) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            if (b.selectedIndices != null) for (Integer i : b.selectedIndices) list.setItemChecked(i, true);
        } else if (b.singleCallback != null) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (b.selectedIndex >= 0) list.setItemChecked(b.selectedIndex, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            CharSequence text = b.items.get(position);
            if (b.listCallback != null) {
                dismiss();
                b.listCallback.onSelection(this, view, position, text);
            } else if (b.singleCallback != null) {
                dismiss();
                b.singleCallback.onSelection(this, view, position, text);
            } else if (b.multiCallback != null && b.alwaysCallMultiChoice) {
                // The callback sees the new selection; false refuses the tick.
                SparseBooleanArray checked = list.getCheckedItemPositions();
                List<Integer> which = new ArrayList<>();
                List<CharSequence> texts = new ArrayList<>();
                for (int i = 0; i < b.items.size(); i++) {
                    if (checked.get(i)) {
                        which.add(i);
                        texts.add(b.items.get(i));
                    }
                }
                if (!b.multiCallback.onSelection(this, which.toArray(new Integer[0]), texts.toArray(new CharSequence[0]))) {
                    list.setItemChecked(position, !list.isItemChecked(position));
                }
            }
        });
        return list;
    }

    private void checkInput() {
        int length = mInput.getText().length();
        boolean ok = (b.inputAllowEmpty || length > 0) && (b.inputMax <= 0 || (length >= b.inputMin && length <= b.inputMax));
        if (getButton(BUTTON_POSITIVE) != null) getButton(BUTTON_POSITIVE).setEnabled(ok);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private List<CharSequence> items;
        private Integer itemsColor;
        private Integer backgroundColor;
        private ListCallback listCallback;
        private ListCallbackSingleChoice singleCallback;
        private int selectedIndex = -1;
        private ListCallbackMultiChoice multiCallback;
        private Integer[] selectedIndices;
        private boolean alwaysCallMultiChoice;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private InputCallback inputCallback;
        private int inputMin;
        private int inputMax;
        private View customView;
        private boolean wrapInScroll;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            items = new ArrayList<>(Arrays.asList(context.getResources().getTextArray(itemsRes)));
            return this;
        }

        public Builder items(Collection collection) {
            items = new ArrayList<>();
            for (Object o : collection) items.add(o.toString());
            return this;
        }

        public Builder itemsColorRes(int colorRes) {
            itemsColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            backgroundColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            multiCallback = callback;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            alwaysCallMultiChoice = true;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputAllowEmpty = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            return input(hint, prefill, true, callback);
        }

        public Builder inputRange(int minLength, int maxLength) {
            inputMin = minLength;
            inputMax = maxLength;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            if (dialog.mInput != null) dialog.checkInput();
            return dialog;
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }
}
