/*
 * A hand-written view binding for activity_music_app. inflate creates the layout without a parent
 * and finds the back button and the list by id, and getRoot hands the root to generic code.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.ios.notificationcenter.applecontrol.R;

/**
 * Views of the music-app picker (layout activity_music_app).
 */
public final class MusicAppBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final RecyclerView recyclerView;

    public MusicAppBinding(LinearLayout root, ImageView backButton, RecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    public static MusicAppBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the root itself. The layout's root
        // must be a LinearLayout, or the cast below fails.
        View root = inflater.inflate(R.layout.activity_music_app, null, false);
        return new MusicAppBinding((LinearLayout) root, root.findViewById(R.id.btn_back), root.findViewById(R.id.recycler_view));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
