// Stand-in for WorkManager 2.7's ConstraintController.OnConstraintUpdatedCallback (gone from the served 2.9.1).
package app.constraints;

public interface ConstraintCallback {
}
