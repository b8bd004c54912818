// Stand-in for kotlin-reflect's MemberScope (obfuscated internal; kotlin-reflect is not on the class path).
package Q7;

public interface n_2 {
}
