// Stand-in for the IRecyclerView module's com.aspsine.irecyclerview.OnRefreshListener.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
