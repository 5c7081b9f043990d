/*
 * Binds each EmojiBean to the et_emoji view of a RecyclerView row. An id of 0 shows the delete
 * icon with empty text, and any other id shows the emoji as text.
 */
package com.ixvalio.eg.emoji;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.eg.R;

import java.util.List;

public class EmojiAdapter extends CommonRecycleViewAdapter<EmojiBean> {
    public EmojiAdapter(Context context, int layoutId, List<EmojiBean> mDatass) {
        super(context, layoutId, mDatass);
    }

    @Override
    public void convert(ViewHolderHelper helper, EmojiBean emojiBean, int position) {

        // Both branches set the background and the text because rows are recycled; otherwise a row
        // that once held the delete icon would keep it.
        if (emojiBean.getId() == 0) {
            helper.setBackgroundRes(R.id.et_emoji, R.mipmap.rc_icon_emoji_delete);
            helper.setText(R.id.et_emoji, "");
        } else {
            //使用Unicode
            helper.setBackgroundRes(R.id.et_emoji, 0);
            helper.setText(R.id.et_emoji, emojiBean.getUnicodeInt());
        }


    }
}
