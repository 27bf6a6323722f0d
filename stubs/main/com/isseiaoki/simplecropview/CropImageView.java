package com.isseiaoki.simplecropview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the crop-view library: an ImageView that keeps the picture it is given, can turn
 * it 90 degrees clockwise, and crops the largest centred part with the chosen frame's aspect
 * (1:1, 16:9 or 9:16). No frame is drawn; before a frame is chosen the crop is the whole picture.
 */
@SuppressLint("AppCompatCustomView")
public class CropImageView extends ImageView {
    public enum CropMode { SQUARE, RATIO_16_9, RATIO_9_16 }

    public enum RotateDegrees { ROTATE_90D }

    public Bitmap sourceBitmap;
    public CropMode cropMode;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /** ROTATE_90D is the only turn: a quarter turn clockwise. */
    public void rotateImage(RotateDegrees degrees) {
        if (sourceBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        if (sourceBitmap == null) {
            return null;
        }
        if (cropMode == null) {
            return sourceBitmap;
        }
        int ratioW = 1;
        int ratioH = 1;
        if (cropMode == CropMode.RATIO_16_9) {
            ratioW = 16;
            ratioH = 9;
        } else if (cropMode == CropMode.RATIO_9_16) {
            ratioW = 9;
            ratioH = 16;
        }
        int[] r = cropRect(sourceBitmap.getWidth(), sourceBitmap.getHeight(), ratioW, ratioH);
        return Bitmap.createBitmap(sourceBitmap, r[0], r[1], r[2], r[3]);
    }

    /**
     * The largest centred rectangle of a width x height picture with aspect ratioW:ratioH, as
     * {left, top, width, height}. The shortened side and the offsets are rounded down, e.g.
     * 400x300 at 9:16 gives {116, 0, 168, 300}.
     */
    public static int[] cropRect(int width, int height, int ratioW, int ratioH) {
        int cropW = width;
        int cropH = height;
        if ((long) width * ratioH > (long) height * ratioW) {
            cropW = (int) ((long) height * ratioW / ratioH);
        } else {
            cropH = (int) ((long) width * ratioH / ratioW);
        }
        return new int[]{(width - cropW) / 2, (height - cropH) / 2, cropW, cropH};
    }
}
