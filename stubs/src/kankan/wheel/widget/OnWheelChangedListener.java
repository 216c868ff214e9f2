/*
 * Stand-in for kankan.wheel.widget.OnWheelChangedListener (android-wheel by Yuri Kanivets, not served by any
 * registry): told of every change of a wheel's current item.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
