// Stand-in for kotlin-reflect's enum constant value (kotlin-reflect is not in the build).
package L7;

public class i_2 extends b_2 {
    public i_2(Object classId, Object entryName) {
    }
}
