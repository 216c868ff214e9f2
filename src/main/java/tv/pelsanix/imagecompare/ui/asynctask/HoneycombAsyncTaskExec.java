package tv.pelsanix.imagecompare.ui.asynctask;

import android.os.AsyncTask;

/**
 * Default implementation that runs the task with {@link AsyncTask#execute(Object[])}.
 */
public final class HoneycombAsyncTaskExec implements AsyncTaskExecInterface {

    /**
     * Passes args straight to AsyncTask.execute; the task can therefore run only once.
     */
    @Override
    public void execute(AsyncTask task, Object... args) {
        task.execute(args);
    }

}
