// Stand-in for the universaladapter module's MultiItemRecycleViewAdapter: one layout per view type.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

public abstract class MultiItemRecycleViewAdapter<T> extends CommonRecycleViewAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemRecycleViewAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    int layoutId(int viewType) {
        return mMultiItemTypeSupport.getLayoutId(viewType);
    }
}
