package unnamed

/**
 * Decrypts this string; on failure returns [default], or this string when [default] is null.
 */
fun String.decryptOrDefault(default: String? = null): String {
    return try {
        NetworkUtil.decrypt(this)
    } catch (e: Exception) {
        // Any exception falls back, not only a decryption failure; with no default the input comes
        // back unchanged.
        default ?: this
    }
}

/**
 * Encrypts this string; on failure returns [default], or this string when [default] is null.
 */
fun String.encryptOrDefault(default: String? = null): String {
    return try {
        NetworkUtil.encrypt(this)
    } catch (e: Exception) {
        default ?: this
    }
}

fun String.encodeViaCodec(): String {
    // Converts to bytes and back through CodecHolder, so the result depends on both conversions.
    val codec = CodecHolder
    val bytes = codec.toBytes(this)
    return codec.fromBytes(bytes)
}
