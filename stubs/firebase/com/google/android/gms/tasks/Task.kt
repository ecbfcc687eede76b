// Stand-in for Google Play services' Task (served only by Google's repository): a result known at once.
package com.google.android.gms.tasks

class Task<T>(private val result: T?, private val exception: Exception?) {

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { if (exception == null) listener(result as T) }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = apply { exception?.let(listener) }
}
