// Stand-in for the colour-picker library's OnColorSelectedListener (no registry serves it).
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
