// Replacement for the image-loading library's ImageUtils: decodes a picture from the File dirs (assets included)
// sampled down and scaled to fit a box, and reads a picture's size, written from the app's calls.
package flm.b4a.accelerview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /** The picture scaled (keeping its shape) to fit width x height; throws when the file is missing or no image. */
    public static Bitmap LoadScaledBitmap(String dir, String fileName, int width, int height, boolean filter)
            throws IOException {
        BitmapFactory.Options size = bounds(dir, fileName);
        if (width <= 0 || height <= 0) return decode(dir, fileName, new BitmapFactory.Options());
        float scale = Math.min((float) width / size.outWidth, (float) height / size.outHeight);
        int w = Math.max(1, Math.round(size.outWidth * scale)), h = Math.max(1, Math.round(size.outHeight * scale));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (size.outWidth / (opts.inSampleSize * 2) >= w && size.outHeight / (opts.inSampleSize * 2) >= h)
            opts.inSampleSize *= 2;
        Bitmap sampled = decode(dir, fileName, opts);
        if (sampled.getWidth() == w && sampled.getHeight() == h) return sampled;
        return Bitmap.createScaledBitmap(sampled, w, h, filter);
    }

    /** {width, height} of the picture, read without decoding its pixels. */
    public static int[] GetImageDimensions(String dir, String fileName) throws IOException {
        BitmapFactory.Options size = bounds(dir, fileName);
        return new int[]{size.outWidth, size.outHeight};
    }

    private static BitmapFactory.Options bounds(String dir, String fileName) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(dir, fileName, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("Not an image: " + fileName);
        return opts;
    }

    private static Bitmap decode(String dir, String fileName, BitmapFactory.Options opts) throws IOException {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            Bitmap b = BitmapFactory.decodeStream(in, null, opts);
            if (b == null && !opts.inJustDecodeBounds) throw new IOException("Not an image: " + fileName);
            return b;
        }
    }
}
