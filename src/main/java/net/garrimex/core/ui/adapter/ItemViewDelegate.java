/*
 * Contract for one kind of reply row: its layout, whether it claims an item, how it binds a
 * holder, and a hook for new data.
 */
package net.garrimex.core.ui.adapter;

import java.util.List;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    void onDataSourceUpdated(List<T> newData);
}
