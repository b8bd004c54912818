// Stand-in for kotlin-reflect's Visibility (obfuscated internal, not on the class path).
package i7;

public abstract class t0_2 {
    public t0_2(String name, boolean isPublicAPI) {
    }

    public abstract t0_2 c();

    public abstract Integer a(t0_2 visibility);

    public abstract String b();
}
