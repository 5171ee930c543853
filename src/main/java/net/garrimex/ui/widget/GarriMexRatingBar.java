/*
 * Display-only rating bar; setIsIndicator stops touch input from changing the rating, and
 * setCurrGrade sets whole stars.
 */
package net.garrimex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class GarriMexRatingBar extends RatingBar {

    public GarriMexRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsIndicator(true);
    }

    public void setCurrGrade(int grade) {
        setRating(grade);
    }
}
