// Stand-in for ML Kit (face detection runs on a device; not served): an image to look at.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    public final Bitmap bitmap;
    public final int rotation;

    private InputImage(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        if (bitmap == null) {
            throw new NullPointerException("InputImage can not be null");
        }
        return new InputImage(bitmap, rotation);
    }
}
