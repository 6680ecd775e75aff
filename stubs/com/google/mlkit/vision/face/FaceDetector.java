// Stand-in for ML Kit (face detection runs on a device; not served): finds the faces that a test
// handed FaceDetection (none when none was handed).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    public final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        for (Face face : FaceDetection.nextFaces) {
            boolean classified = options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL;
            faces.add(classified ? face : new Face(null, null, null));
        }
        FaceDetection.nextFaces = new ArrayList<>();
        return Tasks.forResult(faces);
    }
}
