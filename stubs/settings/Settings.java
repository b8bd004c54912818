// Stand-in for a library settings holder kept in an R8-merged companion (renamed internal, unused).
package settings;

public final class Settings {
}
