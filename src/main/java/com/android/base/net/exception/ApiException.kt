/*
 * An exception that carries a numeric API error code along with its message.
 */
package com.android.base.net.exception

class ApiException(val code: Int, message: String?) : Exception(message)
