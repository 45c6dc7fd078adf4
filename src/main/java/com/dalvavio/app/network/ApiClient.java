/*
 * Builds and caches one Retrofit ApiService whose base URL comes from AppConfig, and rebuilds it
 * when that URL changes. Each request first passes a connectivity check, then gets fixed headers
 * plus user identity headers read from SessionManager, then optional header logging. Cookies are
 * kept in memory per host, and the PHPSESSID cookie is also saved through SessionManager, so a
 * client whose memory store is empty can send it again. Shared state lives in static fields
 * guarded by synchronized methods, and getService calls init itself.
 */
package com.dalvavio.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvavio.app.AppConfig;
import com.dalvavio.app.BuildConfig;
import com.dalvavio.app.model.Models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * retrofit, apiService and activeBaseUrl form one cache. resetClient clears all three
     * together, and getService compares activeBaseUrl to decide whether the cached service still
     * matches.
     */
    private static Retrofit retrofit = null;
    private static ApiService apiService = null;
    /**
     * Set once from the application context and never cleared, so it survives resetClient. It is
     * read at request time by the cookie jar and header interceptor of every client built later.
     */
    private static SessionManager sessionManager = null;
    private static String activeBaseUrl = "";

    /**
     * Does nothing once set or when context is null. Storing the application context keeps the
     * static field from holding an Activity.
     */
    public static synchronized void init(Context context) {
        if (sessionManager == null && context != null) {
            sessionManager = new SessionManager(context.getApplicationContext());
        }
    }

    /**
     * The next getService builds a fresh OkHttp client, so the in-memory cookie store is lost and
     * requests fall back to the cookie saved in SessionManager.
     */
    public static synchronized void resetClient() {
        retrofit = null;
        apiService = null;
        activeBaseUrl = "";
    }

    /**
     * Returns true when there is no context or no ConnectivityManager, so the check does not block
     * requests in those cases. Otherwise the active network must report Wi-Fi, cellular or
     * Ethernet transport. With no active network the capabilities are null and the result is
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return true;
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        );
    }

    public static synchronized ApiService getService(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        
        // Resolve the current server base URL from config
        String desiredBaseUrl = AppConfig.getServerBaseUrl(appContext);
        // Retrofit rejects a base URL without a trailing slash, so a configured base ending in
        // /api is stored as /api/.
        if (!desiredBaseUrl.endsWith("/")) {
            desiredBaseUrl = desiredBaseUrl + "/";
        }

        // If client was initialized but base URL has changed, or if service is null, re-build
        if (apiService == null || !desiredBaseUrl.equalsIgnoreCase(activeBaseUrl)) {
            // Covers callers that never called init, so the cookie jar and header interceptor find
            // a SessionManager when requests run.
            init(appContext);
            // The comparison above ignores case, so a change only in letter case keeps the cached
            // service.
            activeBaseUrl = desiredBaseUrl;

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // HEADERS logs request and response headers without bodies, and only in debug builds.
            // Set-Cookie values are masked in that log.
            logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE);
            logging.redactHeader("Set-Cookie");

            // Added first, so an offline device fails before any header work and no request is
            // sent. ApiErrorHandler shows the NoConnectivityException message as is.
            Interceptor connectivityInterceptor = chain -> {
                if (!isNetworkAvailable(appContext)) {
                    throw new NoConnectivityException();
                }
                return chain.proceed(chain.request());
            };

            CookieJar cookieJar = new CookieJar() {
                // Keyed by exact host name, so cookies stored from one host's responses are
                // returned only for that same host.
                private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each response merges into the host's list: a cookie with the same name,
                    // domain and path is replaced, and the others are kept.
                    List<Cookie> merged = new ArrayList<>();
                    List<Cookie> existing = cookieStore.get(url.host());
                    if (existing != null) merged.addAll(existing);
                    merged.removeIf(old -> cookies.stream().anyMatch(cookie -> cookie.name().equals(old.name())
                            && cookie.domain().equals(old.domain()) && cookie.path().equals(old.path())));
                    merged.addAll(cookies);
                    cookieStore.put(url.host(), merged);
                    // Only the PHPSESSID cookie is persisted, in the Set-Cookie text form produced
                    // by toString, which Cookie.parse reads back in loadForRequest.
                    for (Cookie cookie : cookies) {
                        if (cookie.name().equalsIgnoreCase("PHPSESSID")) {
                            if (sessionManager != null) {
                                sessionManager.saveCookie(cookie.toString());
                            }
                        }
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    // The saved cookie is consulted only when this host has no in-memory list yet,
                    // for example after resetClient. Once a response has stored cookies for the
                    // host, the memory list is used as is.
                    List<Cookie> cookies = cookieStore.get(url.host());
                    if (cookies == null) {
                        cookies = new ArrayList<>();
                        if (sessionManager != null) {
                            String savedCookie = sessionManager.getCookie();
                            if (!savedCookie.isEmpty()) {
                                // Cookie.parse checks the text against the request URL and returns
                                // null when it is malformed or its domain does not match. In that
                                // case no cookie is sent.
                                Cookie parsed = Cookie.parse(url, savedCookie);
                                if (parsed != null) {
                                    cookies.add(parsed);
                                }
                            }
                        }
                    }
                    return cookies;
                }
            };

            // header() replaces any value the caller already set under these names.
            Interceptor headerInterceptor = chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder()
                        .header("Accept", "application/json")
                        .header("User-Agent", "DALVAVIO-Android-App/2.2.6 (Native Android Studio; Architecture: Material3)")
                        .header("X-Requested-With", "XMLHttpRequest")
                        .header("X-Client-Platform", "Android-Native");

                if (sessionManager != null) {
                    Models.User user = sessionManager.getUser();
                    if (user != null) {
                        if (user.id != null && !user.id.isEmpty()) {
                            builder.header("X-User-Id", user.id);
                        }
                        if (user.partnerId != null && !user.partnerId.isEmpty()) {
                            builder.header("X-Partner-Id", user.partnerId);
                        }
                        if (user.mobile != null && !user.mobile.isEmpty()) {
                            builder.header("X-User-Mobile", user.mobile);
                        }
                        if (user.email != null && !user.email.isEmpty()) {
                            builder.header("X-User-Email", user.email);
                        }
                    }
                    // Applied after the user's partnerId, so a saved partner id overrides it in
                    // X-Partner-Id. When only one of the two is set, that one is sent.
                    String savedPartnerId = sessionManager.getSavedPartnerId();
                    if (savedPartnerId != null && !savedPartnerId.isEmpty()) {
                        builder.header("X-Partner-Id", savedPartnerId);
                    }
                }
                return chain.proceed(builder.build());
            };

            // Interceptors run in the order added. The 12-second connect limit and the 15-second
            // read and write limits end in SocketTimeoutException, which ApiErrorHandler turns
            // into its timed-out message.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .addInterceptor(connectivityInterceptor)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(logging)
                    .connectTimeout(12, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();

            // Lenient parsing lets the converter accept JSON that strict mode rejects, such as
            // unquoted names or single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl(activeBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
