// Replacement for the B4A runtime: File, reads and writes files by folder and name (assets and chosen content too).
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Folders are plain paths, except two markers: the assets folder (read through the AssetManager; as a prefix it
 * also forms the asset's URL) and CONTENT_DIR, whose file names are content URIs (read through the ContentResolver).
 * A missing file throws.
 */
public class File {
    /**
     * This stub handles only strings, lists and raw streams, unlike B4A's File, which also has
     * ListFiles, Size, ReadMap and WriteMap.
     */
    private static final String ASSETS_DIR = "file:///android_asset/";
    /** The folder given with a content URI as file name, e.g. a picture chosen by ContentChooser. */
    public static final String CONTENT_DIR = "ContentDir";

    private static Context context() {
        return BA.applicationContext;
    }

    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static String getDirInternal() {
        return context().getFilesDir().getPath();
    }

    public static String getDirDefaultExternal() {
        java.io.File dir = context().getExternalFilesDir(null);
        if (dir == null)
            dir = new java.io.File(Environment.getExternalStorageDirectory(),
                    "Android/data/" + context().getPackageName() + "/files");
        return dir.getPath();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS_DIR.equals(dir) || CONTENT_DIR.equals(dir)) {
            try (InputStream in = open(dir, fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget)
            throws IOException {
        try (InputStream in = open(dirSource, fileSource);
                OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
        }
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.stream = open(dir, fileName);
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.stream = new FileOutputStream(new java.io.File(dir, fileName), append);
        return w;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = open(dir, fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
                bytes.write(buffer, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One item a line; an empty file is an empty list. */
    public static List ReadList(String dir, String fileName) throws IOException {
        List list = new List();
        list.Initialize();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(open(dir, fileName), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null;)
                list.Add(line);
        }
        return list;
    }

    public static void WriteList(String dir, String fileName, List list) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getSize(); i++)
            text.append(list.Get(i)).append('\n');
        WriteString(dir, fileName, text.toString());
    }

    private static InputStream open(String dir, String fileName) throws IOException {
        if (ASSETS_DIR.equals(dir))
            return context().getAssets().open(fileName);
        if (CONTENT_DIR.equals(dir)) {
            InputStream in = context().getContentResolver().openInputStream(Uri.parse(fileName));
            if (in == null)
                throw new FileNotFoundException(fileName);
            return in;
        }
        return new java.io.FileInputStream(new java.io.File(dir, fileName));
    }

    public static class InputStreamWrapper {
        private InputStream stream;

        public InputStream getObject() {
            return stream;
        }
    }

    public static class OutputStreamWrapper {
        private OutputStream stream;

        public OutputStream getObject() {
            return stream;
        }

        public void Close() throws IOException {
            stream.close();
        }
    }
}
