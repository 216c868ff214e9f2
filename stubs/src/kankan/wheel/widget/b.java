/*
 * Stand-in for kankan.wheel.widget.b, android-wheel's OnWheelChangedListener under the app's obfuscated name:
 * told of every change of a wheel's current item.
 */
package kankan.wheel.widget;

public interface b {
	void a(a wheel, int oldValue, int newValue);
}
