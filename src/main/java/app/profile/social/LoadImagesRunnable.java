/*
 * Runs on a worker thread started by UploadStartRunnable and turns the activity's photoPaths into
 * uploaded Parse files. A path containing "http" is downloaded, and any other path is read as a
 * local file. Both kinds are decoded to bitmaps, and paths that fail or decode to nothing are
 * dropped. The bitmaps that remain are stored on the activity, because UploadSaveCallback compares
 * its savedCount with their number to know when every upload has ended. Each bitmap is then
 * encoded as JPEG and saved as a ParseFile, and its UploadedPhotosSaveCallback adds the file to
 * the user's photos.
 */
package app.profile.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import com.galtevio.fameapp.R;
import com.galtevio.fameapp.home.uploads.UploadsActivity;
import com.parse.ParseFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.utils.AppUtils;

/**
 * Runnable to load the selected images into bitmaps and upload each one as a ParseFile
 */
public final class LoadImagesRunnable implements Runnable {
    public final UploadsActivity activity;

    public LoadImagesRunnable(final UploadsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // StrictMode is relaxed because this thread downloads over the network (UploadStartRunnable
        // runs it off the UI thread, whose default policy rejects network calls).
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final ArrayList<String> photoUrls = this.activity.photoPaths;
        final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (final String url : photoUrls) {
            try {
                // Any path with "http" anywhere in it counts as remote, so an https URL also takes
                // this branch.
                if (url.contains("http")) {
                    final URL imageUrl = new URL(url);
                    final HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    final InputStream input = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    // Content that is no image decodes to null and is skipped.
                    if (bitmap != null) bitmaps.add(bitmap);
                } else {
                    final File file = new File(url);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // Local files are decoded as ARGB_8888; downloads use the decoder's default
                    // configuration.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    try {
                        final FileInputStream input = new FileInputStream(file);
                        final Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                        input.close();
                        if (bitmap != null) bitmaps.add(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // images that can't be downloaded are skipped
            }
        }
        // This is set before any upload starts, so every UploadSaveCallback compares against the
        // final count.
        this.activity.bitmaps = new ArrayList<>(bitmaps);
        if (bitmaps.isEmpty()) {
            // Nothing could be loaded, so no save will end the loading.
            this.activity.runOnUiThread(() -> {
                AppUtils.hideLoading(this.activity);
                AppUtils.showMessage(this.activity, this.activity.getString(R.string.error_ocurred), true);
            });
        }
        // Each bitmap gets its own file and callback, so the saves finish independently and in any
        // order.
        for (int i = 0; i < this.activity.bitmaps.size(); i++) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting.
            this.activity.bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, stream);
            final byte[] image = stream.toByteArray();
            final ParseFile file = new ParseFile("picture.jpg", image, "image/jpeg");
            // The file is wrapped in a one-element list because addAllUnique in
            // UploadedPhotosSaveCallback takes a collection.
            final ArrayList fileList = new ArrayList();
            fileList.add(file);
            final UploadedPhotosSaveCallback callback = new UploadedPhotosSaveCallback(this
                    .activity, fileList);
            // The save runs in the background, so this thread can end before any upload completes.
            file.saveInBackground(callback);
        }
    }
}
