/*
 * Callbacks made on the update thread itself; onFinish receives the update bits, 2 for item.json
 * and 1 for file.json.
 */
package tv.pelsanix.imagecompare.update;

public interface UpdateListener {
	void onStart();
	void onFinish(int updateFlags);
}
