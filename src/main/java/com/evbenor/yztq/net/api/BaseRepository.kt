/*
 * Gives repositories two steps: safeApiCall turns anything the call throws into Result.Error, and
 * executeResponse turns a server Response into Success or Error according to its code.
 */
package com.evbenor.yztq.net.api

import java.io.IOException

/**
 * Base of the repositories: the server wraps every answer in Response, and code 0 is success.
 */
open class BaseRepository {

    /**
     * Runs the call; anything it throws (no network, bad JSON, a null results) becomes Result.Error.
     */
    suspend fun <T : Any> safeApiCall(call: suspend () -> Result<T>): Result<T> {
        return try {
            call()
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    suspend fun <T : Any> executeResponse(response: Response<T>): Result<T> {
        return if (response.code == 0) {
            Result.Success(response.results)
        } else {
            // The server's message becomes the exception message; the non-zero code itself is not
            // kept.
            Result.Error(IOException(response.message))
        }
    }
}
