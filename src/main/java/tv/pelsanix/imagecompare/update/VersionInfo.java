/*
 * Remote item and video version numbers, plus flags that UpdateThread sets when each differs from
 * the stored version; toString shows only the numbers.
 */
package tv.pelsanix.imagecompare.update;

public final class VersionInfo {
	public long itemVersion;
	public long videoVersion;
	public boolean itemChanged = false;
	public boolean videoChanged = false;

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("item_version:").append(itemVersion).append(",video_version:")
				.append(videoVersion);
		return sb.toString();
	}
}
