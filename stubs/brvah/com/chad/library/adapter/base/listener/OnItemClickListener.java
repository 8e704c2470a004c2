// A small working replacement of BaseRecyclerViewAdapterHelper 3.x (com.chad.library), written from
// this app's callers; the library is not served by the Maven registry used here.
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a row's item view is clicked. The position is the index in the adapter's data, so
 * header rows are not counted.
 */
public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
