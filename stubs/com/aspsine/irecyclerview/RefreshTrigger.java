// Stand-in for the IRecyclerView module's com.aspsine.irecyclerview.RefreshTrigger (what a refresh header is told).
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
