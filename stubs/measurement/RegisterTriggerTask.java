// Stand-in for Firebase measurement's trigger registration task (not in the build).
package measurement;

public class RegisterTriggerTask implements Runnable {
    public RegisterTriggerTask(MeasurementCore core, int kind) {}
    @Override public void run() {}
}
