// Stand-in for emoji2's EmojiTextViewHelper under the project's name.
package text;

import android.widget.TextView;

public class TextViewHelper {
    public TextViewHelper(TextView textView) {}
}
