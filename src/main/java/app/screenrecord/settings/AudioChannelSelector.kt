package app.screenrecord.settings

import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.AudioChannelDialog

/** The channel dialog's rows store the choice through [activity]'s preferences and close [dialog]. */
class AudioChannelSelector(val activity: RecordSettingActivity, val dialog: AudioChannelDialog)
