/*
 * Builds the Retrofit implementation of ApiInterface on an OkHttp client whose interceptors run,
 * in order, a host rewrite, the Basic Authorization header and logging. getAPI creates the
 * Retrofit object on first use and reuses it on later calls to the same instance.
 */
package com.galtaren.jjmfhtc.web;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.galtaren.jjmfhtc.utils.SharedPreferenceHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private Retrofit retrofit = null;

    public ApiInterface getAPI() {
        new OkHttpClient.Builder()
                .addInterceptor(provideHeaderInterceptor())
                .addInterceptor(provideHttpLoggingInterceptor())
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);

        // Built only while still null, so later calls on this instance reuse it; each new
        // RetrofitClient builds its own.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AllApis.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(RetrofitClient.getOkHttpClientBuilder().build())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }

    private static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("Injector", message);
                    }
                });
        // Level NONE drops every line; raising it sends request and response lines to Log.d under
        // the tag above.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private static Interceptor provideHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request;
                // Read on every request, so storing or clearing the user name takes effect on the
                // next call without rebuilding the client.
                if (SharedPreferenceHelper.getInstance().getUserName() == null) {
                    request = chain.request().newBuilder().build();
                } else {
                    String credentials = SharedPreferenceHelper.getInstance().getUserName() + ":" + SharedPreferenceHelper.getInstance().getPassword();
                    // NO_WRAP keeps the Base64 text on one line, as a header value needs; user a
                    // with password b gives a:b and so Basic YTpi. A null password is joined as
                    // the word null.
                    final String basic = "Basic " + Base64.encodeToString((credentials).getBytes(), Base64.NO_WRAP);
                    request = chain.request().newBuilder().addHeader("Authorization", basic).build();
                }
                return chain.proceed(request);
            }
        };
    }


    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        // Uses the platform's default certificate and hostname verification
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so the credentials and the log see the request after its host is rewritten.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(local(chain.request().url().toString())).build()));
        builder.addInterceptor(provideHeaderInterceptor());
        builder.addInterceptor(provideHttpLoggingInterceptor());
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(300, TimeUnit.SECONDS);

        return builder;
    }

    /** The URL sent to host:port on this machine when the system property jjmfhtc.server names one; else as written. */
    public static String local(String url) {
        HttpUrl server = HttpUrl.parse("http://" + System.getProperty("jjmfhtc.server", ""));
        // Keeps path and query but forces http and the named host and port, for every request
        // including those to other hosts; with the property set to devbox:8080 the login request
        // keeps its path but goes over http to devbox on port 8080, and with no port named http's
        // default 80 is used.
        return server == null ? url : HttpUrl.get(url).newBuilder().scheme("http").host(server.host()).port(server.port()).build().toString();
    }
}
