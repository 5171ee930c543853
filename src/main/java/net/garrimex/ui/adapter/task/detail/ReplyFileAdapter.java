/*
 * Binds a reply row whose msgType is 4 as a file attachment, showing its name, size, icons and a
 * sending or retry indicator driven by the message status. The message content serves as the
 * file's address for two actions: the in-app preview opened by tapping the row, and the browser
 * opened by the download icon. The file name's width is capped from the screen width so the row's
 * fixed-size parts keep their room.
 */
package net.garrimex.ui.adapter.task.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import net.garrimex.common.CustomConfig;
import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.core.ui.loading.indicator.LoadingIndicatorView;
import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.preview.data.PreviewInfo;
import net.garrimex.utils.AppInfoUtil;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;

public class ReplyFileAdapter extends BaseReplyAdapter {

    public ReplyFileAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getItemViewLayoutId() {
        return ResResolver.getLayoutId("garrimex_ada_task_reply_file");
    }

    @Override
    public boolean isForViewType(ReplyMessage item, int position) {
        return item.getMsgType() == 4;
    }

    @Override
    public void convert(final ViewHolder holder, final ReplyMessage replyMessage, int position) {
        super.convert(holder, replyMessage, position);

        RelativeLayout relContainer = holder.getView(getViewId("garrimex_rl_file_container"));
        relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets the file name along with the content address, so it can label
                // the file.
                PreviewInfo previewInfo = PreviewInfo.get(replyMessage.getContent(), replyMessage.getFileName());
                PreviewActivity.startAct(mFragment, previewInfo);
            }
        });

        TextView tvFileName = holder.getView(getViewId("garrimex_tv_file_name"));
        tvFileName.setMaxWidth(getRightfulMaxWidthForFileName());
        Styles.reRenderTextView(tvFileName, replyMessage.getFileName(), Styles.getColorWithAlpha(CustomConfig.CommonSetting.textColor, 0.80), true, 14);

        TextView tvFileSize = holder.getView(getViewId("garrimex_tv_file_size"));
        Styles.reRenderTextView(tvFileSize, replyMessage.getFileSize(), Styles.getColorWithAlpha(CustomConfig.CommonSetting.textColor, 0.80), true, 14);

        ImageView ivFile = holder.getView(getViewId("garrimex_iv_file"));
        Styles.reRenderImageView(ivFile, "garrimex_svg_ic_file", Styles.getColor(CustomConfig.CommonSetting.highlightedColor));

        ImageView ivDownload = holder.getView(getViewId("garrimex_iv_download"));
        Styles.reRenderImageView(ivDownload, "garrimex_svg_ic_download", Styles.getColor(CustomConfig.CommonSetting.highlightedColor));
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download hands the content address to a browser rather than fetching the file in
                // the app.
                AppInfoUtil.openWithBrowser(mContext, replyMessage.getContent());
            }
        });

        LoadingIndicatorView ivSending = holder.getView(getViewId("garrimex_iv_msg_sending"));
        ivSending.setIndicatorColor(Styles.getColor(CustomConfig.CommonSetting.textColor));

        AppCompatImageButton ibRetry = holder.getView(getViewId("garrimex_iv_msg_retry"));
        // The base class already set the retry visibility, and this switch overrides it while also
        // driving the sending spinner. Status 3 shows retry with its icon, 2 shows only the
        // spinner, and 1 hides both. Any other status leaves both views as the previous bind of
        // this reused row left them.
        switch (replyMessage.getMsgStatus()) {
            case 3:
                ivSending.setVisibility(View.GONE);
                ibRetry.setVisibility(View.VISIBLE);
                ibRetry.setImageResource(ResResolver.getDrawableId("garrimex_svg_iv_msg_retry"));
                break;
            case 2:
                ivSending.setVisibility(View.VISIBLE);
                ibRetry.setVisibility(View.GONE);
                break;
            case 1:
                ivSending.setVisibility(View.GONE);
                ibRetry.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    // Screen width left for the file name once the fixed-size parts of the row are taken off
    private int getRightfulMaxWidthForFileName() {

        // The seven fixed parts add up to 39+20+20+36+20+23+60 = 218 dp. For example, on a 1080 px
        // wide screen at 3 px per dp, 654 px are taken and 426 px remain for the name.
        return Styles.getScreenWidth(mContext)
                - Styles.dpToPx(mContext, 39)
                - Styles.dpToPx(mContext, 20)
                - Styles.dpToPx(mContext, 20)
                - Styles.dpToPx(mContext, 36)
                - Styles.dpToPx(mContext, 20)
                - Styles.dpToPx(mContext, 23)
                - Styles.dpToPx(mContext, 60);
    }


}
