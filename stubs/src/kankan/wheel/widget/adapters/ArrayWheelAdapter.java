/*
 * Stand-in for kankan.wheel.widget.adapters.ArrayWheelAdapter (android-wheel by Yuri Kanivets, not served by any
 * registry): a wheel adapter whose items are the given texts, each shown as a centred one-line TextView.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter extends AbstractWheelAdapter {
	private final Context context;
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/** Item text, or null outside the items. */
	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(0xff101010);
		view.setLines(1);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setText(getItemText(index));
		return view;
	}
}
