// Replacement for the B4A runtime: Colors, colour constants and packing of Android colour ints.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Red = 0xFFFF0000;
    public static final int Transparent = 0;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }

    public static int RGB(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }
}
