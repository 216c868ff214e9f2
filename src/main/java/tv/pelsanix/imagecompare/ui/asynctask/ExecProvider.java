package tv.pelsanix.imagecompare.ui.asynctask;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an implementation of an interface by platform level: the registered class with the
 * highest level not above the running one, or the default when none of them can be loaded.
 */
public abstract class ExecProvider {

    private static final String TAG = ExecProvider.class.getSimpleName();

    private final Class<?> iface;
    private final Object defaultImpl;
    private final List<Object[]> registered = new ArrayList<Object[]>();

    protected ExecProvider(Class<?> iface, Object defaultImpl) {
        this.iface = iface;
        this.defaultImpl = defaultImpl;
    }

    protected void register(int minSdk, String className) {
        int i = 0;
        // Keeps the list sorted by minSdk, highest first. A new entry goes before existing ones of
        // the same level, so among equal levels the last registered is tried first.
        while (i < registered.size() && (Integer) registered.get(i)[0] > minSdk) {
            i++;
        }
        registered.add(i, new Object[] {minSdk, className});
    }

    public Object build() {
        for (Object[] entry : registered) {
            // Entries above the running level are skipped. The first one that loads wins, and one
            // that fails to load falls through to the next lower level.
            if (Build.VERSION.SDK_INT >= (Integer) entry[0]) {
                try {
                    return Class.forName((String) entry[1]).asSubclass(iface).newInstance();
                } catch (Exception e) {
                    Log.i(TAG, "No " + entry[1] + ", using " + defaultImpl.getClass().getSimpleName());
                } catch (LinkageError e) {
                    Log.i(TAG, "No " + entry[1] + ", using " + defaultImpl.getClass().getSimpleName());
                }
            }
        }
        // Reached when no entry applies or none could be loaded.
        return defaultImpl;
    }
}
