package unnamed

/** Formats a byte as two uppercase hexadecimal digits. */
object ByteHexFormatter : (Any?) -> Any? {
    /**
     * The number is cut to its low byte first, so 255 and -1 both give "FF", and 256 gives "00".
     */
    override fun invoke(value: Any?): Any? = String.format("%02X", (value as Number).toByte())
}
