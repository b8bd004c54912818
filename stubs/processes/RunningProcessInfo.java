// Stand-in for Firebase sessions' process details record (not in the build).
package processes;

public class RunningProcessInfo {
    public RunningProcessInfo(boolean isDefaultProcess, String processName, int pid, int importance) {}
}
