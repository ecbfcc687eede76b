package com.brilatix.core.data.repository

/**
 * Thrown by a remote binder that has nothing new: NetworkBoundResource then falls back to the local copy.
 */
class NoResultException(message: String? = null) : Exception(message)
