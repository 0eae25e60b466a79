/*
 * Declares an empty class with no properties or methods.
 */
package app.cache.model

class CacheToken
