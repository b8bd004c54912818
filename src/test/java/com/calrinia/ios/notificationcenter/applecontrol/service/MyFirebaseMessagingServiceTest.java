/*
 * Delivers a push the way Play services would, lets the Firebase library start the app's messaging
 * service, then runs that service. The test checks what the service read and how often it logged.
 * Two shadows record this: Read keeps every getData result while still running the real method,
 * and Logged counts logger calls. Their static state is never cleared.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A push reaches the app's messaging service through the real Firebase Messaging library. The
 * service's code only reads the message and logs it (a debug log whose text R8 removed), so what it
 * read and how often it logged are what the test sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MyFirebaseMessagingServiceTest.Read.class, MyFirebaseMessagingServiceTest.Logged.class})
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDataPushReachesOnMessageReceivedWithItsDataAndANewTokenReachesOnNewToken() throws InterruptedException {
        // What Google Play services sends for a high-priority data message: FirebaseInstanceIdReceiver
        // hands it on, and the library starts the app's MESSAGING_EVENT service for it (and tries to
        // tell Play services, absent here, that the message was handled).
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        // The c2dm permission is granted because the library's receiver requires the sender to
        // hold it. The extras other than from and google.message_id become the message data that
        // is expected later.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("from", "1234567890")
                .putExtra("google.message_id", "0:1").putExtra("title", "Hello").putExtra("body", "World"));
        Intent started = null;
        // The library works on background threads. The loop sleeps and drains the looper up to
        // 1000 times, about ten seconds, and skips services started for other actions until one
        // for MESSAGING_EVENT appears.
        for (int i = 0; i < 1000 && (started == null || !started.getAction().endsWith("MESSAGING_EVENT")); i++) {
            idle();
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.google.firebase.MESSAGING_EVENT", started.getAction());
        assertEquals(MyFirebaseMessagingService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records a requested service start, so the recorded intent is fed to a
        // service built here.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, started)
                .create().startCommand(0, 1).get();
        // The library handles the intent off the main thread and stops the service when done, so
        // once the service has stopped itself the reads and the log count are final.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) idle();
        assertEquals(Map.of("title", "Hello", "body", "World"), Read.data.get(0));
        // The message accounts for two log calls; the new-token intent, handled on this thread,
        // adds a third.
        assertEquals(2, Logged.times.get());

        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        assertEquals(3, Logged.times.get());
        service.onDestroy();
    }

    private static void idle() throws InterruptedException {
        // The sleep lets background threads post their work before the main looper is drained.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each read of a message's data, as the service's code gets it. */
    @Implements(RemoteMessage.class)
    public static class Read {
        /**
         * A concurrent list, since getData can be called off the main thread.
         */
        static final List<Map<String, String>> data = new CopyOnWriteArrayList<>();
        @RealObject RemoteMessage message;

        @Implementation
        protected Map<String, String> getData() {
            // The Direct reflector calls RemoteMessage's real getData. Calling message.getData()
            // here would re-enter this shadow.
            Map<String, String> read = reflector(Real.class, message).getData();
            data.add(read);
            return read;
        }

        @ForType(RemoteMessage.class)
        interface Real {
            @Direct
            Map<String, String> getData();
        }
    }

    /** The app's stripped debug log: counted. */
    @Implements(Logger.class)
    public static class Logged {
        static final AtomicInteger times = new AtomicInteger();

        @Implementation
        protected static void log() {
            times.incrementAndGet();
        }
    }
}
