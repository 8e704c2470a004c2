// A small working replacement of BaseRecyclerViewAdapterHelper 3.x (com.chad.library), written from
// this app's callers; the library is not served by the Maven registry used here.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a child view registered through BaseQuickAdapter.addChildClickViewIds is clicked.
 * The view is the clicked child; the position is the index in the adapter's data.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
