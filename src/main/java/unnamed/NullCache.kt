/*
 * Returns null from a for every mn key, whatever the key.
 */
package unnamed

object NullCache : nn() {
    override fun a(key: mn): Any? {
        return null
    }
}
