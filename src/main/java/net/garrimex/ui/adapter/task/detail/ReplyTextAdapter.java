/*
 * Binds a reply row whose msgType is 1. After the shared portrait and time binding, it builds a
 * view from the message content with RichTextSlicer and places it in the row's content container.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.RichTextSlicer;

public class ReplyTextAdapter extends BaseReplyAdapter {

    public ReplyTextAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getItemViewLayoutId() {
        return ResResolver.getLayoutId("garrimex_ada_task_reply_container");
    }

    @Override
    public boolean isForViewType(ReplyMessage item, int position) {
        return item.getMsgType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ReplyMessage replyMessage, int position) {
        super.convert(holder, replyMessage, position);

        LinearLayout llContent = holder.getView(getViewId("garrimex_ll_content"));
        // Rows are reused, so the previous message's view is removed first; without this, each
        // bind would stack another view into the container.
        llContent.removeAllViews();

        View view = RichTextSlicer.getRichTextView(mContext, mFragment, replyMessage.getContent());
        llContent.addView(view);
    }
}
