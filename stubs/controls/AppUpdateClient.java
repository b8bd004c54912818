// Stand-in for Firebase components' ComponentContainer under the project's name.
package controls;

public interface AppUpdateClient {
    Object get(Class<?> type);
}
