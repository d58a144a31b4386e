/*
 * Reads the picked image twice through the content resolver: first only its size, then decoded
 * with a power-of-two sample size. It then scales the result down to fit the limits and writes it
 * to a temporary file that replaces the home photo file only when the write is complete. Whatever
 * the outcome, including an exception, the result flag goes to TaskRunnable on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.example.fastplayer.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that imports the picture the user picked as the home background: decoded no
 * larger than the screen (longer side maxLong, shorter side maxShort), saved as JPEG in the home
 * photo file, then TaskRunnable kind 4 reports it.
 */
public final class ImageImportTask extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final Uri uri;
    public final int maxLong;
    public final int maxShort;

    public ImageImportTask(MainActivity mainActivity, Uri uri, int maxLong, int maxShort, Continuation continuation) {
        super(continuation);
        this.activity = mainActivity;
        this.uri = uri;
        this.maxLong = maxLong;
        this.maxShort = maxShort;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Builds a fresh copy with the same activity, image and limits for each run, bound to the
        // given continuation.
        return new ImageImportTask(this.activity, this.uri, this.maxLong, this.maxShort, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((ImageImportTask) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure handed in as the resume value before any work starts.
        ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        boolean saved = false;
        try {
            // With inJustDecodeBounds the first pass fills only outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = mainActivity.getContentResolver().openInputStream(this.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // An unreadable or empty image leaves a size of 0 or -1, so nothing is written and
            // saved stays false.
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                int longSide = Math.max(bounds.outWidth, bounds.outHeight);
                int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
                // Halves the decode size while it stays at least twice the target.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Example: a 4000x3000 image with maxLong 1920 and maxShort 1080 gives 2000 >=
                // 1920 and 1500 >= 1080, so the sample size becomes 2. At 4 the long side would be
                // 1000 < 1920, so the loop stops and the decode is 2000x1500.
                while (longSide / (options.inSampleSize * 2) >= this.maxLong && shortSide / (options.inSampleSize * 2) >= this.maxShort) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap;
                try (InputStream in = mainActivity.getContentResolver().openInputStream(this.uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap != null) {
                    // Picks the tighter of the two ratios, capped at 1 so a small image is never
                    // enlarged. For 2000x1500 it is min(0.96, 0.72) = 0.72, which scales the image
                    // to 1440x1080.
                    float scale = Math.min(1.0f, Math.min(this.maxLong / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()), this.maxShort / (float) Math.min(bitmap.getWidth(), bitmap.getHeight())));
                    if (scale < 1.0f) {
                        // Math.max keeps each side at least 1 pixel after rounding.
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    }
                    File target = mainActivity.getHomePhotoFile();
                    // Writing to a .tmp file first means the existing home photo is replaced only
                    // by a finished JPEG.
                    File partial = new File(target.getPath() + ".tmp");
                    try (OutputStream out = new FileOutputStream(partial)) {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    // A failed compress or rename counts as not saved, and the partial file is
                    // removed.
                    saved = saved && partial.renameTo(target);
                    if (!saved) {
                        partial.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing stream, is only logged, and the import reports
            // false.
            Log.w("FastPlayer", "Import de la photo d'accueil impossible", e);
            saved = false;
        }
        mainActivity.runOnUiThread(new TaskRunnable(mainActivity, saved));
        return Unit.INSTANCE;
    }
}
