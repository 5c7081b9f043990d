// Stand-in for the IRecyclerView module's com.aspsine.irecyclerview.widget.LoadMoreFoot (a load-more footer view).
package com.aspsine.irecyclerview.widget;

public interface LoadMoreFoot {
    enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    void setStatus(Status status);

    boolean canLoadMore();
}
