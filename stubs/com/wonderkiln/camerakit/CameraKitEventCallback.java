// Stand-in for CameraKit (a camera device; not served): the result callback of a capture.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
