// Stand-in for a GMS module-loading result parcel (not served under this name).
package features;

public class ServiceStatus {
    public ServiceStatus(boolean ok, String message, int a, int b) {}
}
