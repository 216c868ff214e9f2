/*
 * Stand-in for kankan.wheel.widget.OnWheelScrollListener (android-wheel by Yuri Kanivets, not served by any
 * registry): told when a wheel comes to rest after it was scrolled (by touch, fling or an animated setCurrentItem).
 * Only onScrollingFinished: the app implements no other callback.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingFinished(WheelView wheel);
}
