// Stand-in for the IRecyclerView module's com.aspsine.irecyclerview.OnLoadMoreListener.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
