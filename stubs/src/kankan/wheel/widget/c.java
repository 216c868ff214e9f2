/*
 * Stand-in for kankan.wheel.widget.c, android-wheel's scrolling listener under the app's obfuscated name:
 * told when a wheel comes to rest after it was scrolled (by touch, fling or an animated setCurrentItem).
 */
package kankan.wheel.widget;

public interface c {
	void a();
}
