/*
 * Checks MusicControlView, the panel's second page: placeholder texts, the media buttons, the
 * volume and position bars, and the album tap that opens either the music app picker or the saved
 * app. PanelHost.Player is created before opening in the tests that need one, and its keys and
 * seeks lists are read back to see what the card sent. The volume bar here works in raw stream
 * steps, unlike the scaled slider on the first page.
 */
package app.controlcenter.ui;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.Player;
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The music page, the panel's second. */
@RunWith(RobolectricTestRunner.class)
public class MusicControlViewTest {
    private ControlCenterService service;
    private MusicControlView card;
    /**
     * Created for each test instance from PanelHost's application.
     */
    private final AudioManager audio = app().getSystemService(AudioManager.class);

    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private void open() {
        service = PanelHost.show();
        card = service.controlPanel.musicPage;
    }

    @Test
    public void cardShowsPlaceholdersAndTheMusicVolume() {
        // The volume is set before opening, so the bar starts from it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        open();
        assertEquals(service.getString(2131952014), card.binding.txtSong.getText().toString());
        assertEquals(service.getString(2131952029), card.binding.txtArtist.getText().toString());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), card.binding.soundSeekBar.getMax());
        // The bar's maximum equals the stream maximum, and its progress is the raw volume, 4.
        assertEquals(4, card.binding.soundSeekBar.getProgress());
    }

    @Test
    public void buttonsSendPreviousNextAndPlayPause() throws Exception {
        Player player = new Player("Song", 215000, true);
        open();
        card.binding.btnPrevious.performClick();
        card.binding.btnNext.performClick();
        card.binding.btnPlay.performClick();
        // Three taps give six key events, two per tap. Previous is therefore at index 0, next at
        // 2, and play-pause at 5, the second event of the last tap.
        assertEquals(6, player.keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, player.keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, player.keys.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, player.keys.get(5).getKeyCode());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeWhenLetGo() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        open();
        SeekBar bar = card.binding.soundSeekBar;
        // The bar is laid out 300 px wide so that touch x positions map onto progress.
        bar.layout(0, 0, 300, 40);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 290, 20, 0));
        // Moving the thumb does not change the volume yet.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Only the release writes the bar's progress to the music stream.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 290, 20, 0));
        assertTrue(bar.getProgress() > 0);
        assertEquals(bar.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void positionBarSeeksTheSessionWhenDragged() throws Exception {
        Player player = new Player("Song", 215000, true);
        open();
        SeekBar bar = card.binding.seekBar;
        bar.layout(0, 0, 300, 40);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 20, 0));
        // Dragging to x 150 and letting go must seek the session to the bar's progress, which is
        // read as the last recorded seek.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 20, 0));
        // The bar's maximum equals the 215000 given to Player.
        assertEquals(215000, bar.getMax());
        assertEquals(Long.valueOf(bar.getProgress()), player.seeks.get(player.seeks.size() - 1));
    }

    @Test
    public void volumeBarFollowsTheSystemVolume() {
        open();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The broadcast carries no extras, so the bar must take the new value, 3, from the
        // AudioManager.
        app().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        PanelHost.idle();
        assertEquals(3, card.binding.soundSeekBar.getProgress());
    }

    @Test
    public void albumTapOpensThePickerThenTheChosenApp() {
        PanelHost.install("com.example.music", true);
        open();
        // With no music_app_package saved, the album tap opens MusicAppActivity.
        card.binding.albumView.performClick();
        assertEquals(MusicAppActivity.class.getName(), PanelHost.started().getComponent().getClassName());
        // Once a package is saved and installed, the tap launches that package and closes the
        // panel.
        prefs().edit().putString("music_app_package", "com.example.music").commit();
        card.binding.albumView.performClick();
        assertEquals("com.example.music", PanelHost.started().getComponent().getPackageName());
        assertEquals(View.GONE, service.controlPanel.getVisibility());
        // After the uninstall the package is still saved in preferences, yet the tap falls back to
        // the picker.
        PanelHost.uninstall("com.example.music");
        card.binding.albumView.performClick();
        assertEquals(MusicAppActivity.class.getName(), PanelHost.started().getComponent().getClassName());
    }
}
