package app.screenrecord.settings

import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.VideoSettingsDialog

/** The video bitrate and frame-rate rows apply their choice on [activity] and close [dialog]. */
class ScreenRecordSelector(val activity: RecordSettingActivity, val dialog: VideoSettingsDialog)
