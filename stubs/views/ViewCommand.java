// Stand-in for androidx.core's AccessibilityViewCommand under the project's name.
package views;

import android.view.View;

public interface ViewCommand {
    boolean onPageChange(View view);
}
