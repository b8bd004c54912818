// Stand-in for a library's thread-local flag holder (no registry serves it).
package app.threading;

public class ThreadFlagHolder {
    public Object flag;
}
