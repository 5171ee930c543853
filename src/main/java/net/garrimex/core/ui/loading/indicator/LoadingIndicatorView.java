/*
 * ProgressBar whose indeterminate spinner can be recoloured from code; the colour becomes a
 * single-colour tint list, so every state shows the same colour.
 */
package net.garrimex.core.ui.loading.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingIndicatorView extends ProgressBar {

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
