package app.wallpaper

import androidx.viewbinding.ViewBinding
import app.ui.BaseNoInternetDialogActivity

/**
 * The base of most screens: the same lifecycle as [BaseNoInternetDialogActivity] (binding, full
 * screen, language, no-internet dialog, hooks). The number some screens pass is read by nothing.
 */
abstract class BaseActivity<VB : ViewBinding>(@Suppress("UNUSED_PARAMETER") kind: Int = 0) :
    BaseNoInternetDialogActivity<VB>()
