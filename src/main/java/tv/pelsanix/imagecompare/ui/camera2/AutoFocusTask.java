/*
 * Background task that waits two seconds and then, while holding the manager's lock, restarts auto
 * focus only if the manager is still active; an interrupted sleep just ends the wait early.
 */
package tv.pelsanix.imagecompare.ui.camera2;

import android.os.AsyncTask;

final class AutoFocusTask extends AsyncTask {
    private AutoFocusManager manager;

    private AutoFocusTask(AutoFocusManager manager) {
        this.manager = manager;
    }

    AutoFocusTask(AutoFocusManager manager, byte marker) {
        this(manager);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        synchronized (manager) {
            if (manager.active) {
                this.manager.start();
            }
        }
        return null;
    }
}
