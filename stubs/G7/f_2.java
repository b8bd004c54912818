// Stand-in for kotlin-reflect's Name (obfuscated internal; kotlin-reflect is not on the class path).
package G7;

public final class f_2 {
    public static f_2 e(String name) {
        return new f_2();
    }

    public String b() {
        return null;
    }
}
