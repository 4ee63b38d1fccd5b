/*
 * Stand-in for MVPArms (com.jess.arms.base.BaseHolder): a ViewHolder bound with ButterKnife that
 * shows one item of a DefaultAdapter.
 */
package com.jess.arms.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        // Unlike MVPArms, this stub sets no click listener on itemView.
        ButterKnife.bind(this, itemView);
    }

    /** Shows {@code data}, the item at {@code position}. */
    public abstract void setData(T data, int position);

    /** Releases what the holder holds; called by DefaultAdapter.releaseAllHolder. */
    protected void onRelease() {
    }
}
