// Stand-in for kotlin-reflect's ReportLevel (obfuscated internal; kotlin-reflect is not on the class path).
package q7;

public final class I_2 {
    public String b;
}
