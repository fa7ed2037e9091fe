/*
 * Seeds the app's "userPreferences" file, runs MainApplication.onCreate under Robolectric, then
 * checks what reached the OneSignal stub's "OneSignal" file and the Sentry scope. Each test calls
 * start, which captures one message whose event the beforeSend hook keeps in sent.
 */
package com.veldafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import io.sentry.core.Sentry;
import io.sentry.core.SentryEvent;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * The event stored by beforeSend; tests read it only after start has captured a message.
     */
    private SentryEvent sent;

    @Before
    public void startSentry() {
        // The Sentry Android SDK does this on a device; beforeSend keeps the event and sends nothing.
        Sentry.init(options -> {
            options.setDsn("http://key@localhost/1");
            options.setBeforeSend((event, hint) -> {
                sent = event;
                return null;
            });
        });
    }

    private SharedPreferences start(String... preferences) {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor =
                app.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit();
        // Arguments are key/value pairs read two at a time, so an odd count throws on the last
        // key.
        for (int i = 0; i < preferences.length; i += 2) {
            editor.putString(preferences[i], preferences[i + 1]);
        }
        // commit writes synchronously, so onCreate reads the seeded values.
        editor.commit();
        app.onCreate();
        // This event picks up the user and tags onCreate put on the scope.
        Sentry.captureMessage("started");
        return app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    @Test
    public void sendsStoredUserToOneSignalAndSentry() {
        SharedPreferences oneSignal = start("user_id", "42", "user_name", "ann",
                "user_email", "ann@example.com", "account_number", "A-7");
        // Every stored value is expected as a tag, plus user_id again as external_user_id.
        assertEquals(Map.of("external_user_id", "42", "user_id", "42", "user_name", "ann",
                "user_email", "ann@example.com", "account_number", "A-7"), oneSignal.getAll());
        assertEquals("42", sent.getUser().getId());
        assertEquals("ann", sent.getUser().getUsername());
        assertEquals("ann@example.com", sent.getUser().getEmail());
        assertEquals("A-7", sent.getTag("account_number"));
        assertEquals(BuildConfig.APPLICATION_ID, sent.getTag("app_id"));
        assertEquals(BuildConfig.FLAVOR, sent.getTag("client_id"));
    }

    @Test
    public void skipsEmptyPreferences() {
        SharedPreferences oneSignal = start("user_name", "ann", "user_email", "");
        // The empty user_email reaches neither OneSignal nor the Sentry user.
        assertEquals(Map.of("user_name", "ann"), oneSignal.getAll());
        assertNull(sent.getUser().getEmail());
    }
}
