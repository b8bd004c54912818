// Stand-in for kotlin-reflect's ModuleDescriptor (obfuscated internal; kotlin-reflect is not on the class path).
package i7;

public interface C_2 {
    Object x0(Object key);
}
