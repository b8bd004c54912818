// Stand-in for the colour-picker library's positive-button listener (no registry serves it): hands on the picked colour.
package colorpicker;

import android.content.DialogInterface;

public class ColorPickerPositiveListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorPickerClickListener listener;

    public ColorPickerPositiveListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView picker = builder.pickerView;
        Integer[] colors = picker.initialColors;
        colors[picker.colorSelection] = picker.getSelectedColor();
        listener.onClick(dialog, picker.getSelectedColor(), colors);
    }
}
