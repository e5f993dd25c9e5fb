/*
 * Fluent builder: each setter stores one value and returns the same builder, and build hands
 * everything to RestClient's package-private constructor. Outside this package, builder() is
 * therefore the only way to get a RestClient.
 */
package com.alsania.app.net;

import com.alsania.app.net.callback.IError;
import com.alsania.app.net.callback.IFailure;
import com.alsania.app.net.callback.IRequest;
import com.alsania.app.net.callback.ISuccess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects a request's route, parameters, file and listeners; build() makes the RestClient.
 */
public class RestClientBuilder {

    private String url;
    /**
     * Starts empty and only grows. params merges with putAll, so repeated calls add keys and a
     * later value replaces an earlier one for the same key; passing a null map throws.
     */
    private final Map<String, Object> params = new HashMap<>();
    private File file;
    private IRequest request;
    private ISuccess success;
    private IError error;
    private IFailure failure;

    /**
     * Package-private; callers get a builder from RestClient.builder().
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder url(String url) {
        this.url = url;
        return this;
    }

    public final RestClientBuilder params(Map<String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public final RestClientBuilder file(File file) {
        this.file = file;
        return this;
    }

    public final RestClientBuilder onRequest(IRequest request) {
        this.request = request;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.success = success;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.error = error;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.failure = failure;
        return this;
    }

    /**
     * The live params map is passed, not a copy, so calling params after build still changes what
     * that RestClient sends.
     */
    public final RestClient build() {
        return new RestClient(url, params, file, request, success, error, failure);
    }
}
