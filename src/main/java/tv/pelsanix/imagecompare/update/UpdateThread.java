/*
 * Runs one update check off the main thread: reads the remote versions, compares them with
 * versions stored in the default SharedPreferences, downloads each changed JSON file and reports
 * through the owner's listener.
 */
package tv.pelsanix.imagecompare.update;

import android.preference.PreferenceManager;

import tv.pelsanix.imagecompare.log.Logger;

final class UpdateThread extends Thread {

	private UpdateChecker owner;

	UpdateThread(UpdateChecker updater) {
		this.owner = updater;
	}

	@Override
	public final void run() {
		// Any exception, including a cancelled download, ends the run silently without calling
		// onFinish.
		try {
			long localVideoVersion;
			VersionInfo version = UpdateChecker.parseVersion("http://assets.example/imageManager/download/140220/version.txt");
			long localItemVersion = PreferenceManager
					.getDefaultSharedPreferences(owner.context).getLong(
							"LocalItemVersion", 0L);
			localVideoVersion = PreferenceManager
					.getDefaultSharedPreferences(owner.context).getLong(
							"LocalVideoVersion", 0L);
			Logger.logTrace("server versio : " + version
					+ ", localVideoVersion:" + localVideoVersion);
			// A changed flag is set whenever the numbers differ, so a lower server version also
			// counts as an update.
			if (version != null) {
				version.itemChanged = version.itemVersion != localItemVersion;
				version.videoChanged = version.videoVersion != localVideoVersion;
			}
			owner.remoteVersion = version;

			Logger.logDebug("downloadJson ?");
			// When no version was read or nothing changed, onFinish gets whatever flags the owner
			// already holds (0 on a fresh checker), and onStart is never called.
			if (owner.remoteVersion == null || (!owner.remoteVersion.itemChanged && !owner.remoteVersion.videoChanged)) {
				UpdateListener listener = owner.getListener();
				if (listener != null) {
					listener.onFinish(owner.updateFlags);
				}
				return;
			}

			Logger.logTrace("start downloadJson");
			UpdateListener listener = owner.getListener();
			if (listener != null){
				listener.onStart();
			}
			// Each stored version is advanced only after its download succeeds, so a failed file
			// is tried again on the next check; the flags report which files arrived, for example
			// 3 when both did.
			owner.updateFlags = 0;
			if (owner.remoteVersion.itemChanged
					&& owner.downloadFile(
							"http://assets.example/imageManager/download/140220/item/item.json", "item.json")) {
				PreferenceManager
						.getDefaultSharedPreferences(owner.context).edit()
						.putLong("LocalItemVersion", owner.remoteVersion.itemVersion)
						.commit();
				owner.updateFlags |= 2;
			}
			if (owner.remoteVersion.videoChanged
					&& owner.downloadFile(
							"http://assets.example/imageManager/download/140220/video/file.json",
							"file.json")) {
				PreferenceManager
						.getDefaultSharedPreferences(owner.context).edit()
						.putLong("LocalVideoVersion", owner.remoteVersion.videoVersion)
						.commit();
				owner.updateFlags |= 1;
			}

			listener = owner.getListener();
			if (listener != null) {
				listener.onFinish(owner.updateFlags);
			}
		} catch (Exception e) {

		}
	}
}
