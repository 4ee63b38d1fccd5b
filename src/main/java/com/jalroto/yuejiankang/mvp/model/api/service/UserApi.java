/*
 * Paged user listing: the leading slash puts /users at the host root, and the Accept header asks
 * for GitHub's v3 JSON format.
 */
package com.jalroto.yuejiankang.mvp.model.api.service;

import com.jalroto.yuejiankang.mvp.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface UserApi {

    @Headers("Accept: application/vnd.github.v3+json")
    @GET("/users")
    Observable<List<User>> getUsers(@Query("since") int lastIdQueried, @Query("per_page") int perPage);
}
