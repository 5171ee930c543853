/*
 * Binds a reply row whose msgType is 2 as an image. While the message has status 2, the image
 * holder is reset instead of loaded. In every other status, the image is loaded from the content
 * and opens a preview when tapped.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.ResResolver;

public class ReplyImageAdapter extends BaseReplyAdapter {

    public ReplyImageAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getItemViewLayoutId() {
        return ResResolver.getLayoutId("garrimex_ada_task_reply_image");
    }

    @Override
    public boolean isForViewType(ReplyMessage item, int position) {
        return item.getMsgType() == 2;
    }

    @Override
    public void convert(final ViewHolder holder, final ReplyMessage replyMessage, int position) {
        super.convert(holder, replyMessage, position);

        // Unlike the base class, this looks up the retry view without a null check, so the image
        // layout must contain it. Its visibility and click handler are set again with the same
        // status-3 rule.
        final View ivMsgRetry = holder.getView(getViewId("garrimex_iv_msg_retry"));
        ivMsgRetry.setVisibility(replyMessage.getMsgStatus() == 3 ? View.VISIBLE : View.GONE);
        ivMsgRetry.setOnClickListener(getRetryHandler(position, replyMessage));

        if (replyMessage.getMsgStatus() == 2) {
            ((GarriMexLoadingImageView) holder.getView(getViewId("garrimex_iv_holder"))).resetStatus();
        } else {
            loadUpImageView(holder, replyMessage);
        }
    }

}
