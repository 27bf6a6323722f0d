/*
 * TextView whose three constructors each apply the Poppins-Medium.ttf asset font in bold, so it
 * looks the same whether built in code or inflated from XML, with or without a default style.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ACPhotoEffect_RobotoRegular extends TextView {
    public ACPhotoEffect_RobotoRegular(Context context) {
        super(context);
        applyPoppinsFont();
    }

    public ACPhotoEffect_RobotoRegular(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyPoppinsFont();
    }

    public ACPhotoEffect_RobotoRegular(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyPoppinsFont();
    }

    @SuppressLint("WrongConstant")
    public void applyPoppinsFont() {
        // Passing Typeface.BOLD makes TextView turn on fake bold when the loaded face has no bold
        // style.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Poppins-Medium.ttf"),Typeface.BOLD);
    }
}
