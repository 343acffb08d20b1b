/*
 * Builds the backend Retrofit service lazily on first use and caches it in a static field. All the
 * accessors go through getInstance, so they share one service, one OkHttpClient and one Gson
 * converter.
 */
package app;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import okhttp3.OkHttpClient;
import remote.BackendApi;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app's backend. Every accessor returns the same service. Calls
 * run off the main thread (adapter-rxjava3's create() is asynchronous), so consumers post their
 * UI work with runOnUiThread.
 */
public final class ApiClient {
    /**
     * Retrofit requires the base URL to end with "/"; endpoint paths declared in BackendApi
     * resolve relative to it.
     */
    public static final String BASE_URL = "https://www.calcserver.example:9010/appserver/api/";

    private static BackendApi service;

    private ApiClient() {
    }

    /**
     * synchronized makes two threads that race on the first call build only one service; every
     * later call returns the cached one.
     */
    public static synchronized BackendApi getInstance() {
        if (service == null) {
            // Gson converts request and response bodies, and the RxJava3 adapter lets BackendApi
            // methods return RxJava types.
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(BackendApi.class);
        }
        return service;
    }

    public static BackendApi getApi() {
        return getInstance();
    }

    public static BackendApi getService() {
        return getInstance();
    }

    public static BackendApi getClient() {
        return getInstance();
    }

    public static BackendApi paymentApi() {
        return getInstance();
    }
}
