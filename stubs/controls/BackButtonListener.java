// Stand-in for an androidx callback interface under the project's name.
package controls;

public interface BackButtonListener {
}
