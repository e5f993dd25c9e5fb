/*
 * Declares four Retrofit calls whose path comes from the @Url argument, resolved against the
 * client's base URL. Each returns a Call<String>, with the body read as text by the scalars
 * converter that RestClient installs.
 */
package com.alsania.app.net;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The four request forms RestClient sends; every answer is read as a string.
 */
public interface RestService {

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * FieldMap with FormUrlEncoded sends the map as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * A multipart POST that carries the single part built by RestClient.upload.
     */
    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);
}
