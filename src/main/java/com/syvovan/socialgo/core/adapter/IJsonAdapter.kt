package com.syvovan.socialgo.core.adapter

/**
 * Turns platform answers to and from JSON.
 */
interface IJsonAdapter {
    /**
     * clazz carries the type at run time, which the erased T cannot.
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T

    fun toJson(`object`: Any): String
}
