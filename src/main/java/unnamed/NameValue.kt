/*
 * Wraps a string so that equality, hashing and printing all follow that string alone.
 */
package unnamed

class NameValue(name: String) {
    val value: String = name

    override fun equals(other: Any?): Boolean = other is NameValue && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
