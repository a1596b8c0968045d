// Replacement for the B4A runtime: a drop-down list of strings (android.widget.Spinner) that raises
// eventName_itemclick(position, value) when the user picks another item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private final ArrayList<String> items = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	/** The selection last reported (or set when the first item came), so only a new pick raises itemclick. */
	private int picked = -1;

	@Override
	public void Initialize(BA ba, String eventName) {
		super.Initialize(ba, eventName);
		adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		view.setAdapter(adapter);
	}

	@Override
	protected Spinner createView(Context context) {
		return new Spinner(context);
	}

	@Override
	protected void listen() {
		// a spinner takes no click listener; a pick is its event
		view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (position == picked)
					return;
				picked = position;
				raise("_itemclick", position, items.get(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
		if (items.size() == 1) {
			picked = 0;
			view.setSelection(0);
		}
	}

	public void Clear() {
		items.clear();
		picked = -1;
		adapter.notifyDataSetChanged();
	}

	public void RemoveAt(int index) {
		items.remove(index);
		int sel = view.getSelectedItemPosition();
		if (sel >= items.size() || sel > index)
			sel--;
		picked = sel;
		adapter.notifyDataSetChanged();
		view.setSelection(sel);
	}

	public String GetItem(int index) {
		return items.get(index);
	}

	public String getSelectedItem() {
		int i = view.getSelectedItemPosition();
		return i >= 0 && i < items.size() ? items.get(i) : "";
	}
}
