/*
 * Builds one HTTP request client, attaches a token interceptor and an auth interceptor, and
 * creates the login, data, weather, health and contact services from provider interfaces built on
 * that client. Both interceptors and the login service receive the inner session wrapper, not the
 * caller's session. So the session given to setSession can be swapped at any time and is used on
 * the next call. The wrapper forwards each call to that session and falls back to null, 0 or false
 * when none is set. init must run before any getter or setOnLoginCallback, because it creates the
 * client and the services.
 */
package com.bralelio.net;

import android.content.Context;
import android.util.Log;

import com.bralelio.net.api.AuthInterceptor;
import com.bralelio.net.api.TokenInterceptor;
import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.contacts.ContactService;
import com.bralelio.net.contacts.IContactsProvider;
import com.bralelio.net.data.DataService;
import com.bralelio.net.data.IDataProvider;
import com.bralelio.net.data.IDataService;
import com.bralelio.net.health.HealthService;
import com.bralelio.net.health.IHealthProvider;
import com.bralelio.net.health.IHealthService;
import com.bralelio.net.request.RequestClient;
import com.bralelio.net.session.ISession;
import com.bralelio.net.user.ILoginService;
import com.bralelio.net.user.IUserProvider;
import com.bralelio.net.user.LoginService;
import com.bralelio.net.watch.IWatchNetServer;
import com.bralelio.net.watch.IWearNetProvider;
import com.bralelio.net.watch.WatchNetServer;
import com.bralelio.net.weather.IWeatherProvider;
import com.bralelio.net.weather.IWeatherServer;
import com.bralelio.net.weather.WeatherServer;

import java.util.Map;

class BasicNine {

    private RequestClient mClient;

    private Context context;
    private boolean debug;

    private ILoginService loginService;
    private IDataService dataService;
    private IWeatherServer weatherServer;
    private IHealthService healthService;
    private ContactService contactService;
    private OnLoginCallback onLoginListener;

    /**
     * Caller-supplied session that the wrapper delegates to; null until setSession is called, and
     * it can be replaced later.
     */
    private ISession iSession;

    /**
     * Stable proxy handed out once in init; holders of this object see each later change of
     * iSession without being rebuilt. With no delegate, reads return null, 0 or false and writes
     * are dropped.
     */
    private final ISession session = new ISession() {
        @Override
        public Map<String, String> getHeads() {
            if (iSession != null) {
                return iSession.getHeads();
            }
            return null;
        }

        @Override
        public String getHeads(String key) {
            if (iSession != null) {
                return iSession.getHeads(key);
            }
            return null;
        }

        @Override
        public void putHeader(String key, String value) {
            if (iSession != null) {
                iSession.putHeader(key, value);
            }
        }



        @Override
        public String getStringValue(String key) {
            if (iSession != null) {
                return iSession.getStringValue(key);
            }
            return null;
        }

        @Override
        public int getIntValue(String key) {
            if (iSession != null) {
                return iSession.getIntValue(key);
            }
            return 0;
        }

        @Override
        public boolean getBooleanValue(String key) {
            if (iSession != null) {
                return iSession.getBooleanValue(key);
            }
            return false;
        }

        @Override
        public void putString(String key, String value) {
            if (iSession != null) {
                iSession.putString(key, value);
            }
        }

        @Override
        public void putIntValue(String key, int value) {
            if (iSession != null) {
                iSession.putIntValue(key, value);
            }
        }

        @Override
        public void putBooleanValue(String key, boolean value) {
            if (iSession != null) {
                iSession.putBooleanValue(key, value);
            }
        }

        @Override
        public String getToken() {
            if (iSession != null) {
                return iSession.getToken();
            }
            return null;
        }

        // A lost token is also reported to the login callback as onLogout(false), whether or not a
        // delegate session exists.
        @Override
        public void onTokenLose() {
            if (iSession != null) {
                iSession.onTokenLose();
            }
            Log.e("onTokenLose: ", "是否回调===" + (onLoginListener == null));
            if (onLoginListener != null) {
                onLoginListener.onLogout(false);
            }
        }

        @Override
        public void clear() {
            if (iSession != null) {
                iSession.clear();
            }
        }

        @Override
        public void clear(String key) {
            if (iSession != null) {
                iSession.clear(key);
            }
        }
    };

    public void init(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;

        mClient = new RequestClient(context, debug);
        // The system property "nine.base.url" points the SDK at another server; the vendor's URL
        // is the default.
        mClient.baseUrl(System.getProperty("nine.base.url", "https://api.sdk-service.example"));

        // Both interceptors get the wrapper rather than the delegate, so a session set after init
        // is still the one they see.
        mClient.addInterceptor(new TokenInterceptor(session));
        mClient.addInterceptor(new AuthInterceptor(context, session));

        // Only the login service is given the session; the other four services only wrap their
        // provider.
        loginService = new LoginService(mClient.build(IUserProvider.class), session);
        dataService = new DataService(mClient.build(IDataProvider.class));
        weatherServer = new WeatherServer(mClient.build(IWeatherProvider.class));
        healthService = new HealthService(mClient.build(IHealthProvider.class));
        contactService = new ContactService(mClient.build(IContactsProvider.class));
    }

    /**
     * Replaces the wrapper's delegate; null is accepted here and turns the wrapper back into its
     * no-op fallback.
     */
    public void setSession(ISession serialize) {
        this.iSession = serialize;
    }

    public ISession getSession() {
        return iSession;
    }

    public void addHeader(String key, String value) {
        session.putHeader(key, value);
    }

    /**
     * Reads a header value through the wrapper despite the name; returns null when no session is
     * set.
     */
    public String addHeader(String key) {
        return session.getHeads(key);
    }

    public void clear() {
        session.clear();
    }

    public void clear(String key) {
        session.clear(key);
    }

    public ILoginService getLoginService() {
        return loginService;
    }

    public ContactService getContactService() {
        return contactService;
    }

    public IDataService getDataService() {
        return dataService;
    }

    public IWeatherServer getWeatherServer() {
        return weatherServer;
    }

    public IHealthService getHealthService() {
        return healthService;
    }

    /**
     * Builds a fresh provider and watch server on every call instead of keeping one like the other
     * services.
     */
    public IWatchNetServer getWatchServer() {
        return new WatchNetServer(mClient.build(IWearNetProvider.class));
    }

    /**
     * Keeps the callback for onTokenLose and also hands it to the login service, which exists only
     * after init, so this call must follow init.
     */
    public void setOnLoginCallback(OnLoginCallback onLoginListener) {
        this.onLoginListener = onLoginListener;
        loginService.setOnLoginListener(this.onLoginListener);
    }
}
