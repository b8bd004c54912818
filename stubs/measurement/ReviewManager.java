// Stand-in for Firebase measurement's lifecycle holder (not in the build).
package measurement;

public class ReviewManager {
    public Object service;
}
