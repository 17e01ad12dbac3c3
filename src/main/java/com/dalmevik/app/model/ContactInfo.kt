/*
 * Contact record with id, name, phone number and optional photo URI.
 */
package com.dalmevik.app.model

data class ContactInfo(
    val id: Long,
    val name: String,
    val phone: String,
    val photoUri: String?
)
