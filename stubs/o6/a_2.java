// Stand-in for a library view task (no registry serves it).
package o6;

public class a_2 implements Runnable {
    public a_2(d_2 view, int kind) {
    }

    @Override
    public void run() {
    }
}
