// Stand-in for a Firebase measurement lifecycle holder (no registry serves it).
package measurement;

public class ReviewManager {
    public Object service;
}
