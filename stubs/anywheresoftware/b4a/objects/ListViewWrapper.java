// Replacement for the B4A runtime: a list (android.widget.ListView) of rows with two lines of text and a bitmap,
// raising eventName_itemclick(position, value) and eventName_itemlongclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Rows can only be added as two lines with a bitmap, and none removed, in this stub, unlike B4A's
 * ListView, which also adds single-line and two-line rows and has Clear, RemoveAt and Size.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
	/** The look of the rows: changes to these labels apply to every row. */
	public static class TwoLinesAndBitmapLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
		int itemHeight;
	}

	private static class Row {
		String text1, text2;
		Bitmap bitmap;
		Object value;
	}

	private final ArrayList<Row> rows = new ArrayList<>();
	private final TwoLinesAndBitmapLayout twoLines = new TwoLinesAndBitmapLayout();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return rowView(rows.get(position));
		}
	};

	@Override
	public void Initialize(BA ba, String eventName) {
		super.Initialize(ba, eventName);
		float d = ba.context.getResources().getDisplayMetrics().density;
		twoLines.itemHeight = Math.round(60 * d);
		twoLines.Label.Initialize(ba, "");
		twoLines.Label.setTextSize(18);
		twoLines.SecondLabel.Initialize(ba, "");
		twoLines.SecondLabel.setTextSize(14);
		view.setAdapter(adapter);
	}

	@Override
	protected ListView createView(Context context) {
		return new ListView(context);
	}

	@Override
	protected void listen() {
		// a list takes no click listener; rows raise the item events
		view.setOnItemClickListener((p, v, position, id) -> raise("_itemclick", position, rows.get(position).value));
		view.setOnItemLongClickListener((p, v, position, id) -> {
			raise("_itemlongclick", position, rows.get(position).value);
			return true;
		});
	}

	/** Adds a row whose value (GetItem, item events) is its first line. */
	public void AddTwoLinesAndBitmap(String text1, String text2, Bitmap bitmap) {
		Row r = new Row();
		r.text1 = text1;
		r.text2 = text2;
		r.bitmap = bitmap;
		r.value = text1;
		rows.add(r);
		adapter.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return rows.get(index).value;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void setScrollingBackgroundColor(int color) {
		view.setCacheColorHint(color);
	}

	private View rowView(Row r) {
		Context c = view.getContext();
		int h = twoLines.itemHeight, pad = h / 12;
		LinearLayout row = new LinearLayout(c);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		ImageView iv = new ImageView(c);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(r.bitmap);
		LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(h - 2 * pad, h - 2 * pad);
		ivp.setMargins(pad, pad, pad, pad);
		row.addView(iv, ivp);
		LinearLayout texts = new LinearLayout(c);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(styled(new TextView(c), twoLines.Label.getObject(), r.text1));
		texts.addView(styled(new TextView(c), twoLines.SecondLabel.getObject(), r.text2));
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	private static TextView styled(TextView tv, TextView look, String text) {
		tv.setText(text);
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, look.getTextSize());
		tv.setTextColor(look.getTextColors());
		tv.setTypeface(look.getTypeface());
		Drawable bg = look.getBackground();
		if (bg instanceof ColorDrawable)
			tv.setBackgroundColor(((ColorDrawable) bg).getColor());
		return tv;
	}
}
