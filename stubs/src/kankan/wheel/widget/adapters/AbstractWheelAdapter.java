/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelAdapter (android-wheel by Yuri Kanivets, not served by
 * any registry): the item source of a wheel; the wheel listens for data changes.
 */
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelAdapter {

	private List<DataSetObserver> observers;

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);

	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null)
			observers = new ArrayList<DataSetObserver>();
		observers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null)
			observers.remove(observer);
	}

	protected void notifyDataChangedEvent() {
		if (observers != null)
			for (DataSetObserver observer : observers)
				observer.onChanged();
	}
}
