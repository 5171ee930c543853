/*
 * Binds the parts shared by every task reply row: the portrait, the time stamp and an optional
 * retry button. It also offers helpers for resending an upload and for showing a tappable image.
 * On its own it never claims a row, because it has no layout and isForViewType always returns
 * false. Subclasses supply both of these and call this convert first.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

import net.garrimex.common.CustomConfig;
import net.garrimex.core.ui.adapter.ItemViewDelegate;
import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.preview.data.PreviewInfo;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.DateFormatUtil;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;
import net.garrimex.utils.UploadFileHelper;

public class BaseReplyAdapter implements ItemViewDelegate<ReplyMessage> {

    /**
     * Receives retry events. It stays null until setOnReplyEventListener is called, and while it
     * is null the retry button does nothing.
     */
    protected TaskReplyListAdapter.OnReplyEventListener mEventListener;

    protected Context mContext;
    protected Fragment mFragment;

    public BaseReplyAdapter(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }


    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(ReplyMessage item, int position) {
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final ReplyMessage replyMessage, final int position) {

        ImageView ivPortrait = holder.getView(getViewId("garrimex_iv_portrait"));
        int replyType = replyMessage.getReplyType();

        // replyType 2 picks the manual-support portrait and its fallback icon; every other type
        // shows the user portrait.
        boolean isManual = replyType == 2;
        Styles.loadIcon(ivPortrait, isManual ? CustomConfig.CustomerService.csManualSupportPortrait : CustomConfig.CustomerService.csUserPortrait, true,
                isManual ? "garrimex_svg_portrait_admin" : "garrimex_svg_portrait_user");

        TextView tvTime = holder.getView(getViewId("garrimex_tv_time"));
        // The time is drawn in the configured text color with alpha 0.30, at size 12.
        Styles.reRenderTextView(tvTime, DateFormatUtil.dateFormat(replyMessage.getTimeStamp(), null), Styles.getColorWithAlpha(CustomConfig.CommonSetting.textColor, 0.30), true, 12);

        View ivMsgRetry = holder.getView(getViewId("garrimex_iv_msg_retry"));
        // The retry view is optional here, so layouts without one still bind. It shows only for
        // status 3, which is the status a failed retry upload sets.
        if (ivMsgRetry != null) {
            ivMsgRetry.setVisibility(replyMessage.getMsgStatus() == 3 ? View.VISIBLE : View.GONE);
            ivMsgRetry.setOnClickListener(getRetryHandler(position, replyMessage));
        }
    }

    protected View.OnClickListener getRetryHandler(final int position, final ReplyMessage replyMessage) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    // Stamps the message with the current time and status 2, then notifies the
                    // listener so the row can show it as resending before the upload starts.
                    replyMessage.setTimeStamp(System.currentTimeMillis());
                    replyMessage.setMsgStatus(2);
                    mEventListener.onRetrySendingMessage(position, replyMessage);
                    // The message content is treated as a local file path for the upload. An empty
                    // returned URL keeps that path and sets status 3 so the retry button comes
                    // back. Any other URL replaces the content and sets status 1. The listener is
                    // told again in both cases, so each retry reports twice.
                    UploadFileHelper.INSTANCE.setOnUploadFileListener(new UploadFileHelper.OnUploadFileListener() {
                        @Override
                        public void onFileUploaded(String fileUrl) {
                            boolean isUploadedSuccessfully = !TextUtils.isEmpty(fileUrl);
                            replyMessage.setContent(!isUploadedSuccessfully ? replyMessage.getContent() : fileUrl);
                            replyMessage.setMsgStatus(!isUploadedSuccessfully ? 3 : 1);
                            mEventListener.onRetrySendingMessage(position, replyMessage);
                        }
                    }).performUpload(new File(replyMessage.getContent()));
                }
            }
        };
    }

    @Override
    public void onDataSourceUpdated(List<ReplyMessage> newData) {
    }

    public void setOnReplyEventListener(TaskReplyListAdapter.OnReplyEventListener listener) {
        mEventListener = listener;
    }

    protected int getViewId(String resName) {
        return ResResolver.getViewId(resName);
    }

    protected void loadUpImageView(ViewHolder holder, final ReplyMessage replyMessage) {
        final GarriMexLoadingImageView imageView = holder.getView(getViewId("garrimex_iv_holder"));
        imageView.loadIntoImageView(mContext, replyMessage);
        // Taps while the image is still loading are ignored; otherwise the preview opens on the
        // message content.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView.isLoading()) {
                    return;
                }

                PreviewActivity.startAct(mFragment, PreviewInfo.get(replyMessage.getContent()));
            }
        });
    }
}
