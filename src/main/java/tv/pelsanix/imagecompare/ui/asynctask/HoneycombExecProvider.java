/*
 * Builds an ExecProvider for AsyncTaskExecInterface with HoneycombAsyncTaskExec, which calls
 * task.execute, as its default, and registers one class name under 11.
 */
package tv.pelsanix.imagecompare.ui.asynctask;

public final class HoneycombExecProvider extends ExecProvider {

    public HoneycombExecProvider() {
        super(AsyncTaskExecInterface.class, new HoneycombAsyncTaskExec());
        register(
                11,
                "com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");
    }
}
