// Stand-in for Firebase measurement's logger (no registry serves it).
package measurement;

public class Logger {
    public Logger info;
    public Logger debug;
    public Logger warn;

    public void log(String message) {
    }

    public void logValue(Object value, String message) {
    }
}
