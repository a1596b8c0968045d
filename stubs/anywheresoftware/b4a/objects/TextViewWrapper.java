// Replacement for the B4A runtime: the text members shared by the label, button, text field and check box wrappers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return view.getText().toString();
	}

	public void setText(Object text) {
		view.setText(String.valueOf(text));
	}

	public void setTextColor(int color) {
		view.setTextColor(color);
	}

	/** Size in scaled points (sp). */
	public void setTextSize(float size) {
		view.setTextSize(size);
	}

	public void setTypeface(Typeface typeface) {
		view.setTypeface(typeface);
	}
}
