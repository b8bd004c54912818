// Stand-in for the colour-picker library's ColorPickerClickListener (no registry serves it).
package colorpicker;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
