// Stand-in for CameraKit's CameraView (a camera device; not served). It keeps the facing and
// flash state; a capture delivers the JPEG that a test handed it with setNextPicture (there is
// no camera here), and nothing when none was handed.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private static byte[] nextPicture;

    private boolean started;
    private int facing = CameraKit.Constants.FACING_BACK;
    private int flash = CameraKit.Constants.FLASH_OFF;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the camera sees at the next capture (a test's own call). */
    public static void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        byte[] jpeg = nextPicture;
        if (started && jpeg != null) {
            nextPicture = null;
            post(() -> callback.callback(new CameraKitImage(jpeg)));
        }
    }

    public int getFacing() {
        return facing;
    }

    public boolean isFacingBack() {
        return facing == CameraKit.Constants.FACING_BACK;
    }

    public int toggleFacing() {
        facing = isFacingBack() ? CameraKit.Constants.FACING_FRONT : CameraKit.Constants.FACING_BACK;
        return facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int toggleFlash() {
        switch (flash) {
            case CameraKit.Constants.FLASH_OFF:
                setFlash(CameraKit.Constants.FLASH_ON);
                break;
            case CameraKit.Constants.FLASH_ON:
                setFlash(CameraKit.Constants.FLASH_AUTO);
                break;
            default:
                setFlash(CameraKit.Constants.FLASH_OFF);
                break;
        }
        return flash;
    }
}
