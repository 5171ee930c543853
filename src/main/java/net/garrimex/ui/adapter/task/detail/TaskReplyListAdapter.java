/*
 * Feeds a ListView of task replies by handing each row to one of four delegates, chosen per item.
 * setData shares the new list with every delegate before the list redraws, and
 * setOnReplyEventListener fans one listener out to all of them. getView picks the delegate by view
 * type, inflates its layout only when there is no recycled row, and always rebinds through the
 * row's ViewHolder tag.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.view.*;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import java.util.*;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.utils.ResResolver;

public class TaskReplyListAdapter extends BaseAdapter {

    public interface OnReplyEventListener {
        void onRetrySendingMessage(int position, ReplyMessage replyMessage);
    }

    /**
     * The list order fixes the view type numbers: 0 text, 1 image, 2 file, 3 evaluation.
     */
    private final List<BaseReplyAdapter> mDelegates;
    private List<ReplyMessage> mData = new ArrayList<>();

    public TaskReplyListAdapter(Context context, Fragment fragment) {
        // The rows look resources up by name through the static ResResolver, so it is set here
        // before any row binds; the application context keeps the activity out of that static
        // field.
        ResResolver.init(context.getApplicationContext());
        mDelegates = Arrays.asList(new ReplyTextAdapter(context, fragment), new ReplyImageAdapter(context, fragment),
                new ReplyFileAdapter(context, fragment), new ReplyEvaluationAdapter(context, fragment));
    }

    public void setData(List<ReplyMessage> data) {
        mData = data;
        // Delegates hear of the new list before notifyDataSetChanged, so rebinding rows already
        // see it.
        mDelegates.forEach(delegate -> delegate.onDataSourceUpdated(data));
        notifyDataSetChanged();
    }

    public void setOnReplyEventListener(OnReplyEventListener listener) {
        mDelegates.forEach(delegate -> delegate.setOnReplyEventListener(listener));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ReplyMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type per delegate lets ListView hand back only recycled rows inflated from the same
        // delegate's layout.
        return mDelegates.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The first delegate that claims the item wins, so list order sets precedence, and every
        // item has to be claimed by one of the four.
        while (!mDelegates.get(viewType).isForViewType(getItem(position), position)) {
            viewType++;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseReplyAdapter delegate = mDelegates.get(getItemViewType(position));
        // A recycled row keeps its existing ViewHolder tag; only a freshly inflated row gets a new
        // one.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(delegate.getItemViewLayoutId(), parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs on every call, reused row or not, so the delegate must overwrite all state
        // left from the previous item.
        delegate.convert((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
