package com.obladex.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView with slightly rounded corners (5dp), used for ticket pictures.
 */
public class RoundedImageForProView extends RoundImageView {

    public RoundedImageForProView(Context context, AttributeSet attrs) {
        super(context, attrs, 5f);
    }
}
