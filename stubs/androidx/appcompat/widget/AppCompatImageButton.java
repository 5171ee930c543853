// Stand-in for appcompat's AppCompatImageButton (an AAR, off Maven's class path).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike appcompat's class, adds no compat tinting and has only this constructor.
 */
public class AppCompatImageButton extends ImageButton {

    public AppCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
