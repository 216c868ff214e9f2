package tv.pelsanix.imagecompare.core;

public final class ImageUtil {

	/**
	 * The engine's log: messages go to log.Logger; enabled also gates saving frames under the
	 * directory given to init.
	 */
	public static final class Logger {
		public static boolean enabled = false;
		private static String dir;

		public static void init(String dir) {
			// Only stores the directory; nothing here writes to it.
			Logger.dir = dir;
		}

		public static void log(Object obj) {
			tv.pelsanix.imagecompare.log.Logger.log(obj);
		}
	}
}
