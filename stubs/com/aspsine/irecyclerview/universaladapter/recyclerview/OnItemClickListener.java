// Stand-in for the universaladapter module's OnItemClickListener (a row tap, by position in the adapter).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
