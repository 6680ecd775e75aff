// Stand-in for ML Kit (face detection runs on a device; not served): the detector's options.
package com.google.mlkit.vision.face;

/**
 * The chosen options are public fields here, and this package's FaceDetector reads them directly;
 * the ML Kit class exposes no such fields.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    public final int landmarkMode;
    public final int contourMode;
    public final int classificationMode;
    public final int performanceMode;
    public final boolean tracking;
    public final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        landmarkMode = b.landmarkMode;
        contourMode = b.contourMode;
        classificationMode = b.classificationMode;
        performanceMode = b.performanceMode;
        tracking = b.tracking;
        minFaceSize = b.minFaceSize;
    }

    public static class Builder {
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int contourMode = CONTOUR_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private boolean tracking;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder enableTracking() {
            tracking = true;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
