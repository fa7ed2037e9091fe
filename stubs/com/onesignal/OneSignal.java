/*
 * Stand-in for the OneSignal push SDK, whose server can't be reached here. It keeps what the app
 * sends for this device in the app's SharedPreferences file "OneSignal".
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

public class OneSignal {

    private static SharedPreferences device;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Unlike the SDK, init registers nothing; it only binds the preferences file, so setters
         * called before it hit a null device.
         */
        public void init() {
            device = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        }
    }

    public static void setExternalUserId(String externalId) {
        device.edit().putString("external_user_id", externalId).apply();
    }

    public static void sendTags(JSONObject tags) {
        SharedPreferences.Editor editor = device.edit();
        for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, tags.optString(key));
        }
        editor.apply();
    }
}
