// Stand-in for ML Kit (face detection runs on a device; not served): a face found, with the
// probabilities the classification gives (null when not computed).
package com.google.mlkit.vision.face;

public class Face {
    private final Float smiling;
    private final Float rightEyeOpen;
    private final Float leftEyeOpen;

    public Face(Float smiling, Float rightEyeOpen, Float leftEyeOpen) {
        this.smiling = smiling;
        this.rightEyeOpen = rightEyeOpen;
        this.leftEyeOpen = leftEyeOpen;
    }

    public Float getSmilingProbability() {
        return smiling;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpen;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpen;
    }
}
