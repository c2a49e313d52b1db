/*
 * Retrofit interface for the media server, with Gson models whose SerializedName annotations give
 * the server's capitalised JSON keys. create builds a fresh Retrofit instance on every call, with
 * no interceptor, so the playback methods take the Authorization header as a parameter; Retrofit
 * leaves a null header value out of the request.
 */
package com.example.jellyclient2025.api;

import com.google.gson.annotations.SerializedName;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The media server's API: sign-in, and playback reports with the session's token (none: null).
 */
public interface JellyfinApi {
    @POST("Users/AuthenticateByName")
    Call<AuthResult> authenticateByName(@Body AuthRequest request);

    @POST("Sessions/Playing")
    Call<ResponseBody> reportPlaybackStart(@Header("Authorization") String authorization, @Body PlaybackInfo info);

    @POST("Sessions/Playing/Stopped")
    Call<ResponseBody> reportPlaybackStopped(@Header("Authorization") String authorization, @Body PlaybackInfo info);

    static JellyfinApi create(String serverUrl) {
        return new Retrofit.Builder()
                .baseUrl(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JellyfinApi.class);
    }

    final class AuthRequest {
        /**
         * Sent under the server's key names, not the Java field names.
         */
        @SerializedName("Username")
        public final String username;
        @SerializedName("Pw")
        public final String password;

        public AuthRequest(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    final class AuthResult {
        /**
         * Filled from the sign-in answer; keys that are missing leave these fields null.
         */
        @SerializedName("AccessToken")
        public String accessToken;
        @SerializedName("User")
        public User user;
    }

    final class User {
        @SerializedName("Id")
        public String id;
        @SerializedName("Name")
        public String name;
    }

    /** An item's playback at a position in ticks (10,000 a millisecond), or at an unknown one. */
    final class PlaybackInfo {
        @SerializedName("ItemId")
        public final String itemId;
        @SerializedName("PositionTicks")
        public final Long positionTicks;

        public PlaybackInfo(String itemId, Long positionTicks) {
            this.itemId = itemId;
            this.positionTicks = positionTicks;
        }
    }
}
