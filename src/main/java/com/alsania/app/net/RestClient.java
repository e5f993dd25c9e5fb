/*
 * Sends one request to a server whose base address comes from the app configuration, through a
 * Retrofit service that all instances share. RestClientBuilder fills the final fields. The caller
 * then picks get, post, delete or upload; each builds its Call from RestService and hands it to
 * request, which fires the start listener and enqueues the Call. The shared service is rebuilt
 * whenever the configured host changes, and every answer is posted back through a handler on the
 * main looper.
 */
package com.alsania.app.net;

import android.os.Handler;
import android.os.Looper;

import com.alsania.app.net.callback.IError;
import com.alsania.app.net.callback.IFailure;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.callback.ISuccess;
import com.alsania.app.net.callback.RequestCallbacks;
import com.alsania.app.net.configs.AppContext;
import com.alsania.app.net.configs.ConfigKeys;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One request to the shop server at the configured API host. Built by RestClientBuilder; the answer
 * goes to RequestCallbacks on the main thread.
 */
public class RestClient {

    /**
     * Shared by every RestClient and only touched inside the synchronized getService; serviceHost
     * records which host the current service was built for.
     */
    private static RestService service;
    private static String serviceHost;

    private final String URL;
    private final Map<String, Object> PARAMS;
    private final File FILE;
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;

    RestClient(String url, Map<String, Object> params, File file, IRequest request,
               ISuccess success, IError error, IFailure failure) {
        this.URL = url;
        this.PARAMS = params;
        this.FILE = file;
        this.REQUEST = request;
        this.SUCCESS = success;
        this.ERROR = error;
        this.FAILURE = failure;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * Builds the service lazily and rebuilds it whenever the configured host differs from
     * serviceHost, so a host changed at runtime takes effect on the next request. The host must be
     * non-null, because equals is called on it. Retrofit also requires the base URL to end in '/'
     * and throws otherwise.
     */
    private static synchronized RestService getService() {
        String host = AppContext.getConfiguration(ConfigKeys.API_HOST);
        if (service == null || !host.equals(serviceHost)) {
            serviceHost = host;
            // Retrofit's callback executor posts onto this main-looper handler, so the
            // RequestCallbacks methods run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS);
            // Interceptors are optional; when none are configured, the client is built without
            // any.
            List<Interceptor> interceptors = AppContext.getConfiguration(ConfigKeys.INTERCEPTOR);
            if (interceptors != null) {
                client.interceptors().addAll(interceptors);
            }
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client.build())
                    .callbackExecutor(handler::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RestService.class);
        }
        return service;
    }

    /**
     * onRequestStart runs before the enqueue, on the caller's thread. enqueue returns at once, and
     * the outcome reaches RequestCallbacks later.
     */
    private void request(Call<String> call) {
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        call.enqueue(new RequestCallbacks(REQUEST, SUCCESS, ERROR, FAILURE));
    }

    public final void get() {
        request(getService().get(URL, PARAMS));
    }

    /**
     * PARAMS go as form fields in the body here, while get and delete put them in the query
     * string.
     */
    public final void post() {
        request(getService().post(URL, PARAMS));
    }

    public final void delete() {
        request(getService().delete(URL, PARAMS));
    }

    /**
     * Sends FILE as a single multipart part named "file" under its own file name; PARAMS are not
     * sent. A null FILE throws here before any request is made.
     */
    public final void upload() {
        RequestBody body = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), FILE);
        request(getService().upload(URL, MultipartBody.Part.createFormData("file", FILE.getName(), body)));
    }
}
