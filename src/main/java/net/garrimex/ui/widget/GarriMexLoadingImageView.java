/*
 * Image view for image replies that tracks whether its current load is still running, so callers
 * can refuse a preview until it ends.
 */
package net.garrimex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.utils.Styles;

public class GarriMexLoadingImageView extends ImageView {

    /**
     * True from resetStatus until the load's callback runs on the main thread, whether or not the
     * image decoded.
     */
    private boolean mLoading;

    public GarriMexLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadIntoImageView(Context context, ReplyMessage replyMessage) {
        resetStatus();
        Styles.loadImage(this, replyMessage.getContent(), () -> mLoading = false);
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Clearing the drawable keeps a reused row from briefly showing the previous message's image.
     */
    public void resetStatus() {
        mLoading = true;
        setImageDrawable(null);
    }
}
