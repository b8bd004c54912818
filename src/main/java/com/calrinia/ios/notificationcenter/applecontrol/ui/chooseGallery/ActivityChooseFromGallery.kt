/*
 * Shows every image on external storage as a two-column grid, newest first. setupViews queries
 * MediaStore for the file-path column sorted by date_added descending and copies each row's path
 * into imagePaths. It closes the cursor, then hands the list to an AppSelectionAdapter laid out by
 * a GridLayoutManager. createIntent builds the explicit intent that opens this screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListCardBinding
import app.chooser.AppSelectionAdapter
import app.common.CloseClickListener
import app.ui.BaseNoInternetDialogActivity
import app.ui.list.ImageListListener
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.R

class ActivityChooseFromGallery : BaseNoInternetDialogActivity<ListCardBinding>(), ImageListListener {
    /**
     * Filled once in setupViews, in query order, so index 0 is the most recently added image.
     */
    val imagePaths = ArrayList<String>()
    lateinit var adapter: AppSelectionAdapter
    override fun setupViews() {
        // A null cursor makes setupViews return before the adapter or layout manager is set.
        val cursor = contentResolver
            .query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.MediaColumns.DATA),
                null,
                null,
                "date_added DESC"
            ) ?: return
        val columnIndex = cursor
            .getColumnIndex(MediaStore.MediaColumns.DATA)
        // A fresh cursor sits before the first row, so moveToNext visits each row exactly once; an
        // empty result adds no paths.
        while (cursor.moveToNext()) {
            imagePaths.add(cursor.getString(columnIndex))
        }
        // Closed only after all rows are copied, since each string is read from the open cursor.
        cursor.close()
        adapter = AppSelectionAdapter(imagePaths, this)
        // Two columns per row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.list.setLayoutManager(gridLayoutManager)
        binding.list.adapter = adapter
    }

    override fun hideLoader() {}
    override fun inflateBinding(layoutInflater: LayoutInflater): ListCardBinding {
        val view = layoutInflater.inflate(R.layout.list_card, null, false)
        // id tracks the view being looked up, so the exception names the first one missing;
        // no_internet_bar is required but not kept in the binding.
        var id = R.id.done_fab
        val doneFab = LibraryHelpers.findChildViewById(R.id.done_fab, view) as ImageButton?
        if (doneFab != null) {
            id = R.id.list
            val list = LibraryHelpers.findChildViewById(R.id.list, view) as RecyclerView?
            if (list != null) {
                id = R.id.no_internet_bar
                if (LibraryHelpers.findChildViewById(R.id.no_internet_bar, view) as RelativeLayout? != null) {
                    return ListCardBinding(view as ConstraintLayout, doneFab, list)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the done button's clicks go to CloseClickListener, given this
        // activity and 5.
        binding.doneFab.setOnClickListener(CloseClickListener(this, 5))
    }

    override fun showLoader() {}

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ActivityChooseFromGallery::class.java)
    }
}
