/*
 * Shrinks pictures in two stages. scaleImageUri first reads only the image bounds and picks a
 * power-of-two sample size, so the decoded bitmap is already near the limit. It then decodes with
 * that sample size and hands the result to scaleImage for the exact final resize.
 */
package tech.melsavio.quanlydothithuduc.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scales pictures down so that their longer side is at most MAX_SIZE pixels.
 */
public class BitmapHelper {
    private static final int MAX_SIZE = 1024;

    /**
     * Decodes the picture behind a file or content uri, or returns null when it cannot.
     */
    public static Bitmap scaleImageUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, which is
            // why the stream is opened twice.
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            int sample = 1;
            // Example: a 4000 by 3000 picture gives 4000, 2000 and 1000 for samples 1, 2 and 4, so
            // sample 4 decodes it at about 1000 by 750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            // New options turn inJustDecodeBounds off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, uri, options);
            return bitmap == null ? null : scaleImage(bitmap);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static Bitmap scaleImage(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A picture already within the limit comes back as the same object, not a copy.
        if (longer <= MAX_SIZE) {
            return bitmap;
        }
        // Example: 2000 by 1500 gives a ratio of 0.512, which scales it to 1024 by 768.
        float ratio = (float) MAX_SIZE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
