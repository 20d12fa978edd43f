/*
 * Retrofit service with one GET and one POST call; @Url supplies each target, and POST sends a
 * whole ReqeustParams as body, both returning the raw ResponseBody.
 */
package com.android.org.http.retrofit;

import com.android.org.http.model.ReqeustParams;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIProvider {
    @POST
    Call<ResponseBody> doPOST(@Url String url, @Body ReqeustParams body);

    @GET
    Call<ResponseBody> doGET(@Url String url);
}
