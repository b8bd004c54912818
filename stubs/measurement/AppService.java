// Stand-in for Firebase measurement's app service (not in the build).
package measurement;

public class AppService {
    public ServiceInfo serviceInfo;
    public void updateServiceInfo(ServiceInfo info, boolean force, long time) {}
    public TaskQueue getTaskQueue() { return new TaskQueue(); }
}
