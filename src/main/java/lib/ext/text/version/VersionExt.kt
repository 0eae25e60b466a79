package lib.ext.text.version

/**
 * Gives a "major.minor" version its patch part: "1.2".appendPatch("3") is "1.2.3"; an empty
 * patch counts as 0.
 */
fun String.appendPatch(patch: String): String = this + "." + patch.ifEmpty { "0" }
