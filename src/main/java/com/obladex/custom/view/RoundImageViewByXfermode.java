package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with rounded corners (10dp), used for show posters.
 */
public class RoundImageViewByXfermode extends RoundImageView {

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs, 10f);
    }
}
