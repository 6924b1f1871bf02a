@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

/** The changed flags a restarted composable passes on, as Compose's generated code computes them. */
internal fun composeChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
