/*
 * Suspends on Retrofit's awaitResponse until the answer arrives, so transport failures such as
 * IOException reach the caller from it.
 */
package com.example.jellyclient2025.api

import http.HttpStatusError
import retrofit2.Call
import retrofit2.awaitResponse

/** Runs the call; an answer outside 2xx throws HttpStatusError. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Call<T>.fetch(): T {
    val response = awaitResponse()
    if (!response.isSuccessful) throw HttpStatusError(response)
    return response.body() as T
}
