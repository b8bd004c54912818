// Stand-in for the colour-picker library's dialog builder (no registry serves it): an AlertDialog holding the wheel and its sliders.
package colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView pickerView;
    public final LinearLayout pickerContainer;
    public boolean showBorder;
    public final Integer[] initialColors = new Integer[5];

    public ColorPickerDialogBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        pickerContainer.setPadding(padding, padding, padding, 0);
        pickerView = new ColorPickerView(context);
        pickerContainer.addView(pickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only the wheel goes into the dialog's view here; the library's builder also adds its
        // sliders and preview when building.
        dialogBuilder.setView(pickerContainer);
    }
}
