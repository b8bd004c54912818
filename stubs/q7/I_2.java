// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package q7;

public class I_2 {
    public String b;
}
