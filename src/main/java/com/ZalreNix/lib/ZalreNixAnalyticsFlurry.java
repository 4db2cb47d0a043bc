/*
 * Sends the game's analytics to the Flurry SDK, registered under the type "FLURRY". startSession
 * builds the agent with the API key and the activity as context, then opens a session; onPause and
 * onResume close and reopen that session with the activity. Each event carries its info string in
 * a one-entry map under "info", and the record status is logged under ccLOG.
 */
package com.ZalreNix.lib;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.Collections;

public class ZalreNixAnalyticsFlurry implements ZalreNixAnalyticsInterface {
    @Override
    public String getType() {
        return "FLURRY";
    }

    @Override
    public void startSession(String pApiKey) {
        new FlurryAgent.Builder().withLogEnabled(true).build(ZalreNixActivity.getInstance(), pApiKey);
        FlurryAgent.onStartSession(ZalreNixActivity.getInstance());
    }

    @Override
    public void endSession() {
        FlurryAgent.onEndSession(ZalreNixActivity.getInstance());
    }

    @Override
    public void logForEvent(String pKey, String pInfo) {
        FlurryEventRecordStatus status = FlurryAgent.logEvent(pKey, Collections.singletonMap("info", pInfo));
        Log.d("ccLOG", "Flurry logEvent " + pKey + " = " + status);
    }

    @Override
    public void traceBegin(String pKey, String pInfo) {
        // The trailing true makes this a timed event, which traceEnd closes by passing the same
        // key.
        FlurryEventRecordStatus status = FlurryAgent.logEvent(pKey, Collections.singletonMap("info", pInfo), true);
        Log.d("ccLOG", "Flurry traceBegin " + pKey + " = " + status);
    }

    @Override
    public void traceEnd(String pKey) {
        FlurryAgent.endTimedEvent(pKey);
    }

    @Override
    public void onPause() {
        FlurryAgent.onEndSession(ZalreNixActivity.getInstance());
    }

    @Override
    public void onResume() {
        FlurryAgent.onStartSession(ZalreNixActivity.getInstance());
    }
}
