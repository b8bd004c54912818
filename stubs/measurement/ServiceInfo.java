// Stand-in for Firebase measurement's service info (not in the build).
package measurement;

public class ServiceInfo {
}
