/*
 * Wraps a row's root view so RecyclerView adapters can hold and reach it.
 */
package app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AppViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
