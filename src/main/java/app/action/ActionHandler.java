/*
 * Subclasses fill in execute; whoever holds an instance calls it when the action should run.
 */
package app.action;

/** An action a screen runs later; the subclass decides what execute does. */
public abstract class ActionHandler {
    public abstract void execute();
}
