// Stand-in for a colour-picker library's swatch grid (not served under this name).
package app.colors;

public interface ColorPicker {
    void setSelectedColor(int index);
}
