// Replacement for the B4A runtime: CanvasWrapper, here only the holder of the bitmap and rectangle wrappers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper {

    /** A bitmap read from a file (assets and chosen content too). */
    public static class BitmapWrapper {
        private Bitmap bitmap;

        public Bitmap getObject() {
            return bitmap;
        }

        public void setObject(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getHeight() {
            return bitmap.getHeight();
        }

        public void Initialize(String dir, String fileName) throws IOException {
            bitmap = decode(dir, fileName, null);
        }

        /** Reads the bitmap subsampled by a power of two, keeping it at least maxWidth x maxHeight. */
        public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (maxWidth > 0 && maxHeight > 0) {
                while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                        && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight)
                    options.inSampleSize *= 2;
            }
            bitmap = decode(dir, fileName, options);
        }

        private static Bitmap decode(String dir, String fileName, BitmapFactory.Options options) throws IOException {
            try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
                Bitmap b = BitmapFactory.decodeStream(in, null, options);
                if (b == null)
                    throw new IOException("Not a picture: " + fileName);
                return b;
            }
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
            if (!bitmap.compress(format, quality, out))
                throw new IOException("The bitmap could not be written.");
            out.flush();
        }
    }

    /** A rectangle (the project only creates it). */
    public static class RectWrapper {
    }
}
