/*
 * Shows a typed list through the subclass's convert and replaces an empty list with one
 * placeholder row. getItemCount, getItemViewType and onBindViewHolder all test mData.isEmpty(), so
 * the three always agree. With 0 items there is 1 row of TYPE_EMPTY and convert is never called;
 * with 3 items there are 3 rows of TYPE_ITEM.
 */
package net.blue.dev.android.baseRlvAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter: one row of layoutId per item, filled by convert; while the list is empty it
 * shows a single plain "no data" row instead.
 */
public abstract class BaseEmptyAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_ITEM = 0;
    protected Context mContext;
    private final int layoutId;
    protected List<T> mData = new ArrayList<>();

    public BaseEmptyAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    /**
     * Shows the given list and redraws.
     */
    public void setData(List<T> data) {
        // Null becomes an empty list, so the isEmpty checks never see null. A non-null list is
        // kept as the same reference, not copied.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public abstract void convert(BaseViewHolder holder, T data, int position);

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The placeholder is built in code with explicit RecyclerView params because it is not
            // inflated against parent; setPadding takes pixels.
            TextView empty = new TextView(mContext);
            empty.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, 48, 0, 48);
            empty.setText("暂无数据");
            return new BaseViewHolder(empty);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!mData.isEmpty()) {
            convert(holder, mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 1 : mData.size();
    }
}
