// Stand-in for Firebase sessions' running process details (no registry serves it).
package processes;

public class RunningProcessInfo {
    public RunningProcessInfo(boolean isDefaultProcess, String processName, int pid, int importance) {
    }
}
