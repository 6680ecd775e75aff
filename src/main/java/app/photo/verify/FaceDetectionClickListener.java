package app.photo.verify;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import app.utils.AppUtils;
import e.h.b.c.i.n.p8;
import e.h.b.c.i.p.h5;
import e.h.b.c.i.p.k5;
import e.h.b.c.i.p.l5;
import e.h.b.c.i.p.o3;
import e.h.b.c.i.p.p5;
import e.h.b.c.i.p.q5;
import e.h.b.c.i.p.r3;
import e.h.b.c.i.p.r5;
import e.h.b.c.i.p.s3;
import e.h.b.c.i.p.t3;
import e.h.b.c.i.p.x3;
import e.h.b.c.i.p.y3;
import e.h.b.c.q.l0;
import e.h.b.c.q.l_2;
import e.h.b.c.q.n;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class FaceDetectionClickListener implements View.OnClickListener {

    public final Bitmap bitmap;

    public final VerifyPhotoCapturedActivity activity;

    public FaceDetectionClickListener(VerifyPhotoCapturedActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        VerifyPhotoCapturedActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        AppUtils.setLoading(activity, false);

        long startTime = SystemClock.elapsedRealtime();
        e.h.g.b.a.a image = new e.h.g.b.a.a(bitmap, 0);
        int byteCount = Build.VERSION.SDK_INT > 19 ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
        l5 logger;
        synchronized (q5.class) {
            if (q5.a == null) {
                q5.a = new p5();
            }
            logger = (l5) q5.a.b("vision-common");
        }
        long endTime = SystemClock.elapsedRealtime();
        r5 frameMetaData = new r5(-1, 1, byteCount, -1, -1, endTime - startTime, 0);
        x3 event = x3.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        // Logs the image construction event at most once every 30 seconds
        if (logger.g.get(event) == null || now - logger.g.get(event).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
            logger.g.put(event, now);
            int format = frameMetaData.a;
            int source = frameMetaData.b;
            int size = frameMetaData.c;
            int width = frameMetaData.d;
            int height = frameMetaData.e;
            long duration = frameMetaData.f;
            int rotation = frameMetaData.g;
            r3 imageInfo = new r3();
            imageInfo.c = format != -1
                    ? format != 35 ? format != 842094169 ? format != 16 ? format != 17 ? o3.UNKNOWN_FORMAT : o3.NV21 : o3.NV16 : o3.YV12
                    : o3.YUV_420_888 : o3.BITMAP;
            imageInfo.b = source != 1
                    ? source != 2 ? source != 3 ? source != 4 ? s3.ANDROID_MEDIA_IMAGE : s3.FILEPATH : s3.BYTEBUFFER : s3.BYTEARRAY
                    : s3.BITMAP;
            imageInfo.d = size;
            imageInfo.f = width;
            imageInfo.e = height;
            imageInfo.a = duration;
            imageInfo.g = rotation;
            t3 imageEvent = new t3(imageInfo);
            y3 logEvent = new y3();
            logEvent.c = imageEvent;
            h5 logEntry = new h5(logEvent);
            Object lock = e.h.g.a.d.g_2.b;
            k5 logTask = new k5(logger, logEntry, event);
            e.h.g.a.d.g_2.a().a.post(logTask);
        }
        // Face detector options with a minimum face size of 0.15
        e.h.g.b.b.c_2 options = new e.h.g.b.b.c_2(2, 1, 2, 1, true, 0.15F, null);
        e.b.d.x.k_2.l(options, "You must provide a valid FaceDetectorOptions.");
        e.h.g.b.b.e.a detectorFactory = e.h.g.a.d.h_2.c().a(e.h.g.b.b.e.a.class);
        e.b.d.x.k_2.l(options, "You must provide a valid FaceDetectorOptions.");
        MobileVisionBase detector = new FaceDetectorImpl(detectorFactory.a, detectorFactory.b, options);
        l_2 task;
        synchronized (detector) {
            e.b.d.x.k_2.l(image, "InputImage can not be null");
            if (detector.d.get()) {
                task = p8.i(new e.h.g.a.a("This detector is already closed!", 14));
            } else if (image.b >= 32 && image.c >= 32) {
                task = detector.e_3.a(detector.g, new e.h.g.b.a.b.g_2(detector, image), detector.f.a);
            } else {
                task = p8.i(new e.h.g.a.a("InputImage width and height should be at least 32!", 3));
            }
        }
        FaceDetectionSuccessListener successListener = new FaceDetectionSuccessListener(activity);
        l0 detectionTask = (l0) task;
        Executor mainExecutor = n.a;
        detectionTask.j(mainExecutor, successListener);
        detectionTask.g(mainExecutor, new VerifyFailureListener(activity));
    }
}
