// Stand-in for WorkManager 2.7's WorkConstraintsCallback (the served 2.9.1 has another shape).
package app.work;

public interface WorkConstraintsCallback {
}
