// Stand-in for the Facebook Android SDK 3.x Session: opens as a fixed test account
// (test.user@facebook.com) with exactly the permissions asked, without any login screen. Tokens
// come from the replacement server (POST https://graph.facebook.com/oauth/access_token, form
// account and permissions); the network work runs on a background thread and the state changes
// and callbacks arrive on the main looper, as with the real SDK.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Session {

    /** Told of every state change of the session. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** What openForRead needs: the callback to add. */
    public static final class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The stand-in has no login screen, so the behaviour changes nothing. */
        public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
            return this;
        }
    }

    /** Permissions to add to an opened session. */
    public static final class NewPermissionsRequest {
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = new ArrayList<String>(permissions);
        }
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in serves one test app, so the id is not used. */
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session(context);
        }
    }

    static final String TEST_ACCOUNT = "test.user@facebook.com";
    private static final String SAVED_TOKEN = "com.facebook.Session.token";
    private static final String SAVED_PERMISSIONS = "com.facebook.Session.permissions";

    private static Session activeSession;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private List<String> permissions = Collections.emptyList();
    private String accessToken;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Opens the active session if it is not yet opened, otherwise a new one that becomes active.
     * The stand-in needs no login screen, so allowLoginUI changes nothing.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = activeSession;
        if (session == null || (session.state != SessionState.CREATED && session.state != SessionState.CREATED_TOKEN_LOADED)) {
            session = new Session(activity);
            activeSession = session;
        }
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    /** A session with the token saved by saveSession, in state CREATED_TOKEN_LOADED; null if none saved. */
    public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
        if (bundle == null || bundle.getString(SAVED_TOKEN) == null) {
            return null;
        }
        Session session = new Session(context);
        session.accessToken = bundle.getString(SAVED_TOKEN);
        session.permissions = Collections.unmodifiableList(bundle.getStringArrayList(SAVED_PERMISSIONS));
        session.state = SessionState.CREATED_TOKEN_LOADED;
        session.addCallback(callback);
        return session;
    }

    /** Saves the session's token and permissions, if it has a token. */
    public static void saveSession(Session session, Bundle bundle) {
        if (session != null && session.accessToken != null) {
            bundle.putString(SAVED_TOKEN, session.accessToken);
            bundle.putStringArrayList(SAVED_PERMISSIONS, new ArrayList<String>(session.permissions));
        }
    }

    public final SessionState getState() {
        return state;
    }

    public final boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public final boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public final List<String> getPermissions() {
        return permissions;
    }

    final String getAccessToken() {
        return accessToken;
    }

    /**
     * Opens the session: a loaded token opens at once (on the main looper), otherwise the server
     * issues a token for the test account, with no permissions beyond the basic ones.
     */
    public final void openForRead(OpenRequest openRequest) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new IllegalStateException("Session is already " + state);
        }
        addCallback(openRequest.callback);
        if (state == SessionState.CREATED_TOKEN_LOADED) {
            state = SessionState.OPENING;
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    changeState(SessionState.OPENED, null);
                }
            });
        } else {
            state = SessionState.OPENING;
            requestToken(Collections.<String>emptyList(), SessionState.OPENED);
        }
    }

    /** Asks the server for a token with the current permissions and the new ones. */
    public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new IllegalStateException("Session is not opened");
        }
        Set<String> wanted = new LinkedHashSet<String>(permissions);
        wanted.addAll(newPermissionsRequest.permissions);
        requestToken(new ArrayList<String>(wanted), SessionState.OPENED_TOKEN_UPDATED);
    }

    /** The stand-in's permission list is always current, so there is nothing to fetch. */
    public final void refreshPermissions() {
    }

    /** The stand-in starts no login screen, so no activity result is for it. */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    final void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    final void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    private void requestToken(final List<String> wanted, final SessionState newState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new LinkedHashMap<String, String>();
                form.put("account", TEST_ACCOUNT);
                form.put("permissions", join(wanted));
                Exception failure = null;
                String token = null;
                try {
                    GraphConnection answer = GraphConnection.post("oauth/access_token", form, null, null);
                    if (answer.status == 200) {
                        token = answer.json.getString("access_token");
                    } else {
                        failure = new Exception(answer.json.optJSONObject("error") == null ? "HTTP " + answer.status
                                : answer.json.optJSONObject("error").optString("message"));
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final String newToken = token;
                final Exception error = failure;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newToken != null) {
                            accessToken = newToken;
                            permissions = Collections.unmodifiableList(new ArrayList<String>(wanted));
                            changeState(newState, null);
                        } else if (newState == SessionState.OPENED) {
                            changeState(SessionState.CLOSED_LOGIN_FAILED, error);
                        } else {
                            changeState(state, error);
                        }
                    }
                });
            }
        }, "facebook-session").start();
    }

    private void changeState(SessionState newState, Exception exception) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, exception);
        }
    }

    private static String join(List<String> items) {
        StringBuilder out = new StringBuilder();
        for (String item : items) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(item);
        }
        return out.toString();
    }
}
