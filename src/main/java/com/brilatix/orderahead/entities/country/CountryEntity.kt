/*
 * A country's code and display name; the picker shows only names.
 */
package com.brilatix.orderahead.entities.country

data class CountryEntity(val code: String?, val name: String?)
