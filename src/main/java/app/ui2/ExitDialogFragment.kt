package app.ui2

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.ExitDialogBinding
import app.common.AppUtils
import app.guide.NativeAdCallback
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import utils.ViewUtils
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity

/**
 * Fullscreen exit confirmation that may show a native ad before the user is allowed to leave.
 */
class ExitDialogFragment : DialogFragment() {
	lateinit var binding: ExitDialogBinding
	var exitHost: ExitDialogListener? = null

	/**
	 * Both buttons ignore clicks while this is false. onViewCreated sets it to true straight away
	 * when no ad is requested; the ad callback sets it once the ad has loaded or failed.
	 */
	var isSuccessExit: Boolean = false

	// Builds a fullscreen dialog without title
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		val dialog = Dialog(requireContext(), 0)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

		val window: Window? = dialog.window
		val decorView = window?.decorView
		// Sticky immersive mode keeps the navigation bar hidden while the dialog is shown.
		decorView?.systemUiVisibility =
			View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

		// Set the window background to be transparent
		dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		// Make the dialog fullscreen
		dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
		dialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val rootView = inflater.inflate(R.layout.exit_dialog, container, false)
		// Each child view is looked up in turn; the id of the first missing one is reported
		var missingId = 2131362257
		val frameLayout = LibraryHelpers.findChildViewById(2131362257, rootView) as FrameLayout?
		if (frameLayout != null) {
			missingId = 2131362258
			val adLayout = LibraryHelpers.findChildViewById(2131362258, rootView) as FrameLayout?
			if (adLayout != null) {
				missingId = 2131362943
				val exitButton = LibraryHelpers.findChildViewById(2131362943, rootView) as TextView?
				if (exitButton != null) {
					missingId = 2131362944
					// This view is only checked for presence and is not kept in the binding.
					if (LibraryHelpers.findChildViewById(2131362944, rootView) as TextView? != null) {
						missingId = 2131362945
						val cancelButton = LibraryHelpers.findChildViewById(2131362945, rootView) as TextView?
						if (cancelButton != null) {
							missingId = 2131362946
							if (LibraryHelpers.findChildViewById(2131362946, rootView) as TextView? != null) {
								missingId = 2131363028
								val divider = LibraryHelpers.findChildViewById(2131363028, rootView) as View?
								if (divider != null) {
									missingId = 2131363029
									val bottomDivider = LibraryHelpers.findChildViewById(2131363029, rootView) as View?
									if (bottomDivider != null) {
										// The layout's root must be a FrameLayout, or this cast
										// throws ClassCastException.
										val root = rootView as FrameLayout
										binding = ExitDialogBinding(
											root, frameLayout, adLayout, exitButton,
											cancelButton, divider, bottomDivider
										)
										return root
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returns null. The message names the id of the lookup that
		// failed.
		throw NullPointerException(
			"Missing required view with ID: " + rootView.resources.getResourceName(missingId)
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding.tvExit.setOnClickListener(ExitClickListener(this, 0))
		binding.tvCancel.setOnClickListener(ExitClickListener(this, 1))
		// An ad is requested only when consent allows ads, the network is connected, ads are
		// enabled, and AdsManager.getInstance().isNativeFullEnabled() returns true.
		if (AdsConsentHelper.getInstance(requireContext()).consentInformation.canRequestAds() && ViewUtils.isNetworkConnected(requireContext()) && AppUtils.isAdEnabled && AdsManager.getInstance()
				.isNativeFullEnabled()
		) {
			binding.flExitAppAdmob.visibility = View.VISIBLE
			AdsManager.getInstance().loadNativeAd(
				requireContext(), requireActivity().getString(R.string.native_id),
				NativeAdCallback(this, 4)
			)
		} else {
			// With no ad, exit is allowed at once and the ad container is emptied and collapsed so
			// it takes no space.
			isSuccessExit = true
			binding.flExitAppAdmob.removeAllViews()
			binding.flExitAppAdmob.visibility = View.GONE
		}
	}

	companion object
}

/** The screen the exit dialog closes (Exit) or returns to (Cancel). */
class ExitDialogListener(val activity: MainActivity)
