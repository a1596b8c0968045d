// Replacement for the B4A runtime: string helpers; measures the height text takes in a text view when wrapped to its width.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
	/** Height in pixels of text laid out with the view's font and size, wrapped at the view's inner width. */
	public int MeasureMultilineTextHeight(TextView view, String text) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
		width = Math.max(1, width - view.getTotalPaddingLeft() - view.getTotalPaddingRight());
		StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
				.setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
				.setIncludePad(view.getIncludeFontPadding())
				.build();
		return layout.getHeight();
	}
}
