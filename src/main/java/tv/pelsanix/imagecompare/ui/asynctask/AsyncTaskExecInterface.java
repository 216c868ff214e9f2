/*
 * Contract for running an AsyncTask with arguments, letting each implementation choose how.
 */
package tv.pelsanix.imagecompare.ui.asynctask;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

    public void execute(AsyncTask task, Object... args);
}
