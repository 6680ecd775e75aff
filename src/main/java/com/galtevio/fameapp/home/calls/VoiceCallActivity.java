package com.galtevio.fameapp.home.calls;

/**
 * A voice call: the call screen without video (the same extras as CallActivity).
 */
public class VoiceCallActivity extends CallActivity {

    @Override
    protected boolean isVideo() {
        return false;
    }
}
