// Stand-in for the universaladapter module's MultiItemTypeSupport (view type and layout per item).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
