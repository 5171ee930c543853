/*
 * Binds a reply row whose msgType is 5. After the shared portrait, time and retry binding, it
 * shows the message's star grade on a rating bar and the message content as the evaluation text.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.widget.GarriMexRatingBar;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;

public class ReplyEvaluationAdapter extends BaseReplyAdapter {

    public ReplyEvaluationAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getItemViewLayoutId() {
        return ResResolver.getLayoutId("garrimex_ada_task_reply_evaluation");
    }

    @Override
    public boolean isForViewType(ReplyMessage item, int position) {
        return item.getMsgType() == 5;
    }

    @Override
    public void convert(ViewHolder holder, ReplyMessage replyMessage, int position) {
        // The shared binding runs first, so the portrait and time are set before the rating
        // fields.
        super.convert(holder, replyMessage, position);

        GarriMexRatingBar ratingBar = holder.getView(getViewId("garrimex_rating_bar"));
        ratingBar.setCurrGrade(replyMessage.getStar());

        TextView tvEvaluationText = holder.getView(getViewId("garrimex_tv_evaluation"));
        Styles.reRenderTextView(tvEvaluationText, replyMessage.getContent());
    }
}
