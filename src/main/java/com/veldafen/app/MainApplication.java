/*
 * Reads the user details saved in private preferences when the process starts and passes them to
 * OneSignal as tags and to Sentry as user data and tags. Each field is sent only when its stored
 * value is non-empty.
 */
package com.veldafen.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.onesignal.OneSignal;

import io.sentry.core.Sentry;
import io.sentry.core.protocol.User;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Static application context, assigned in onCreate; it is null until then.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal is initialised first because the external id and tag calls below go through
        // it.
        OneSignal.startInit(this).init();
        JSONObject tags = new JSONObject();
        context=getApplicationContext();
        /* Pass the user's information to OneSignal */
        SharedPreferences prefs = getSharedPreferences("userPreferences", MODE_PRIVATE);
        // A missing key reads as the empty string, so the isEmpty checks below skip that field.
        String userId = prefs.getString("user_id", "");
        String userName = prefs.getString("user_name", "");
        String userEmail = prefs.getString("user_email", "");
        String account_number = prefs.getString("account_number", "");
        Log.d("ExampleApp", "user_id:" + userId);

        User user = new User();

        if (!userId.isEmpty()) {
            /* Add User's id */
            OneSignal.setExternalUserId(userId);
            try {
                tags.put("user_id", userId);
                user.setId(userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (!userName.isEmpty()) {
            /* Add User's name */
            try {
                tags.put("user_name", userName);
                user.setUsername(userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!userEmail.isEmpty()) {
            /* Add User's Email */
            try {
                tags.put("user_email", userEmail);
                user.setEmail(userEmail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!account_number.isEmpty()) {
            /* Add User's account number */
            try {
                tags.put("account_number", account_number);
                // Unlike the other fields, the account number goes to Sentry as a tag rather than
                // on the User object.
                Sentry.setTag("account_number", account_number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




        /* Send all above information to OneSignal */
        OneSignal.sendTags(tags);
        // Set even when every field was empty, leaving a User with nothing filled in.
        Sentry.setUser(user);

        // Build constants, so app_id is "com.example.clientapp" and client_id is "clientapp".
        Sentry.setTag("app_id",BuildConfig.APPLICATION_ID);
        Sentry.setTag("client_id",BuildConfig.FLAVOR);
    }
}
