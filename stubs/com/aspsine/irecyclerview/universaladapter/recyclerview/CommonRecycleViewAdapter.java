// Stand-in for the universaladapter module's CommonRecycleViewAdapter: a list-backed RecyclerView adapter that binds
// each row through convert() and reports row taps.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolderHelper helper, T t, int position);

    int layoutId(int viewType) {
        return mLayoutId;
    }

    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolderHelper holder = new ViewHolderHelper(LayoutInflater.from(mContext).inflate(layoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public int getSize() {
        return mDatas.size();
    }

    public List<T> getAll() {
        return mDatas;
    }

    public void add(T item) {
        mDatas.add(item);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void addAt(int position, T item) {
        mDatas.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<T> items) {
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addAllAt(int position, List<T> items) {
        mDatas.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void remove(T item) {
        int position = mDatas.indexOf(item);
        if (position >= 0) removeAt(position);
    }

    public void removeAt(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAtNoNotify(int position) {
        mDatas.remove(position);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        mDatas.clear();
        if (items != null) mDatas.addAll(items);
        notifyDataSetChanged();
    }
}
