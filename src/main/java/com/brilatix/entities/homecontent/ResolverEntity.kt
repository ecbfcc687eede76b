/*
 * A fieldless Serializable class; not a data class, so equality is identity.
 */
package com.brilatix.entities.homecontent

import java.io.Serializable

class ResolverEntity : Serializable
