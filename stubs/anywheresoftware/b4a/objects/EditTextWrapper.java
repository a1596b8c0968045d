// Replacement for the B4A runtime: a text field (android.widget.EditText) that raises eventName_textchanged(old, new)
// and eventName_focuschanged(hasFocus).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}

	/**
	 * Raises no enterpressed event, unlike B4A's EditText, which raises eventName_enterpressed on
	 * the enter key.
	 */
	@Override
	protected void listen() {
		super.listen();
		if (hasSub("_textchanged"))
			view.addTextChangedListener(new TextWatcher() {
				private String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					String now = s.toString();
					if (!now.equals(old))
						raise("_textchanged", old, now);
				}
			});
		if (hasSub("_focuschanged"))
			view.setOnFocusChangeListener((v, hasFocus) -> raise("_focuschanged", hasFocus));
	}
}
