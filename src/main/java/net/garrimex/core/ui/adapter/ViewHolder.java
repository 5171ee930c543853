/*
 * Caches child views of one row so repeated binds skip the view-tree search; the adapter keeps one
 * holder as the row view's tag.
 */
package net.garrimex.core.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null entry also counts as not cached, so an id the row lacks is searched again on
        // every call; the cast is unchecked, so a wrong target type fails at the caller.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
