/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelAdapter (android-wheel by Yuri Kanivets, not served by
 * any registry): the item source of a wheel.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);
}
