// Stand-in for ML Kit (face detection runs on a device; not served): the faces the next
// detection finds come from a test's own call to setNextFaces.
package com.google.mlkit.vision.face;

import java.util.ArrayList;
import java.util.List;

public class FaceDetection {
    static List<Face> nextFaces = new ArrayList<>();

    public static void setNextFaces(List<Face> faces) {
        nextFaces = new ArrayList<>(faces);
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
