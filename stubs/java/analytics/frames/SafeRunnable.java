// Stand-in for the analytics SDK (Flurry, not served here): a posted task; what it throws is logged,
// so one failing task does not stop the SDK's worker.
package analytics.frames;

public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable thrown) {
            SdkLogger.log(6, "SafeRunnable", "Task failed: " + thrown);
        }
    }
}
