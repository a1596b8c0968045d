// Replacement for the B4A runtime: the check box (android.widget.CheckBox) that raises eventName_checkedchange(checked).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;

/**
 * Only CheckBoxWrapper here; B4A's class also has radio and toggle buttons.
 */
public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
		@Override
		protected CheckBox createView(Context context) {
			return new CheckBox(context);
		}

		@Override
		protected void listen() {
			super.listen();
			if (hasSub("_checkedchange"))
				view.setOnCheckedChangeListener((v, checked) -> raise("_checkedchange", checked));
		}

		public boolean getChecked() {
			return view.isChecked();
		}

		public void setChecked(boolean checked) {
			view.setChecked(checked);
		}
	}
}
