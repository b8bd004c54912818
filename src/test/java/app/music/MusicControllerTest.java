/*
 * Builds Player sessions before or after opening the panel with PanelHost.show(). It then reads
 * the service's trackInfo and the two views that mirror it, the settings page header and the music
 * page card. Changes reach the service through the shadowed MediaSessionManager: a new Player
 * replaces the current track, clearing the controllers detaches an old session, and play(...)
 * toggles the state the icons follow. Icon checks compare the resource id each drawable was
 * created from.
 */
package app.music;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.session.MediaSessionManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.controlcenter.ui.ControlCenterView;
import app.controlcenter.ui.MusicControlView;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The now-playing state the service takes from other apps' media sessions. */
@RunWith(RobolectricTestRunner.class)
public class MusicControllerTest {
    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private static int imageRes(ImageView view) {
        // Robolectric's drawable shadow keeps the resource id a drawable was loaded from, so two
        // views can be compared without rendering.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static ControlCenterService open() {
        ControlCenterService service = PanelHost.show();
        return service;
    }

    @Test
    public void sessionPlayingAtStartFillsTheNowPlaying() throws Exception {
        // The session exists before the panel opens, so this test checks the state the service
        // reads at start rather than a change callback.
        new Player("Song", 215000, true);
        ControlCenterService service = open();
        assertEquals("com.example.player", service.trackInfo.getTrackPackage());
        assertTrue(service.trackInfo.playing);
        ControlCenterView header = service.controlPanel.settingsPage;
        MusicControlView card = service.controlPanel.musicPage;
        assertEquals("Song", header.titleText.getText().toString());
        assertEquals("Band", card.binding.txtArtist.getText().toString());
        // The duration is in milliseconds: 215000 ms is 215 s, which is 3 min 35 s and shows as
        // 03:35.
        assertEquals("03:35", card.binding.totalTime.getText().toString());
        // Both views show the same drawable here. This id recurs below whenever the session plays,
        // and 2131231250 appears after it stops.
        assertEquals(2131231247, imageRes(header.playPauseIcon));
        assertEquals(2131231247, imageRes(card.binding.btnPlay));
    }

    @Test
    public void aNewSessionReplacesTheTrack() throws Exception {
        ControlCenterService service = open();
        new Player("Other", 60000, false);
        assertEquals("Other", service.trackInfo.title);
        assertEquals("Other", service.controlPanel.musicPage.binding.txtSong.getText().toString());
        assertEquals("Other", service.controlPanel.settingsPage.titleText.getText().toString());
    }

    @Test
    public void aSessionThatWasReplacedNoLongerChangesThePlayState() throws Exception {
        Player first = new Player("Song", 215000, false);
        ControlCenterService service = open();
        // Clearing the shadow's controllers drops the first session from the active list. After
        // Other arrives, the first session's play(true) must not flip trackInfo back to playing.
        shadowOf(app().getSystemService(MediaSessionManager.class)).clearControllers();
        new Player("Other", 60000, false);
        first.play(true);
        assertFalse(service.trackInfo.playing);
    }

    @Test
    public void playStateChangesSwitchThePlayIcons() throws Exception {
        Player player = new Player("Song", 215000, false);
        ControlCenterService service = open();
        player.play(true);
        assertTrue(service.trackInfo.playing);
        assertEquals(2131231247, imageRes(service.controlPanel.musicPage.binding.btnPlay));
        player.play(false);
        assertFalse(service.trackInfo.playing);
        assertEquals(2131231250, imageRes(service.controlPanel.settingsPage.playPauseIcon));
    }

    @Test
    public void headerButtonsSendMediaKeysToTheSession() throws Exception {
        Player player = new Player("Song", 215000, true);
        ControlCenterService service = open();
        service.controlPanel.settingsPage.findViewById(R.id.ll_next).performClick();
        // One click sends a full press, a down event and then an up event, so each button adds two
        // keys.
        assertEquals(2, player.keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, player.keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, player.keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, player.keys.get(1).getKeyCode());
        service.controlPanel.settingsPage.findViewById(R.id.ll_play).performClick();
        // Index 3 is the up event of the second click: keys 0 and 1 came from next, keys 2 and 3
        // from play.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, player.keys.get(3).getKeyCode());
    }
}
