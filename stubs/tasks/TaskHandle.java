// Stand-in for the task handle a kind-5 delegate holds (not served under this name).
package tasks;

public interface TaskHandle {
}
