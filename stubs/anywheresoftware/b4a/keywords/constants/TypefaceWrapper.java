// Replacement for the B4A runtime: TypefaceWrapper, the typefaces a label can be given.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
    public static Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
}
