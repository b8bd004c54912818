// Stand-in for a library Runnable wrapper used by an R8-merged executor (renamed internal).
package app.runnable;

public final class RunnableWrapper implements Runnable {
    private final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
