// Stand-in for a kotlin-reflect enum annotation argument (kotlin-reflect is not in the build).
package o7;

public class w_2 {
    public Enum<?> b;
}
