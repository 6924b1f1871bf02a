/*
 * Draws a titled section whose rows are composable slots, but holds no expanded state itself. The
 * caller decides whether the section is open by passing slots or nulls, and gets the title back on
 * each click. The section only checks whether any slot is non-null, so a section given no rows
 * always reads as collapsed.
 */
@file:JvmName("SectionKt")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A composable slot of a row or section. */
fun interface ContentSlot : Function<Unit> {
    @Composable
    fun Content()
}

/**
 * A titled section of up to four rows. A click on the title expands a collapsed section (onExpand)
 * or collapses an open one (onCollapse), each called with the title; a collapsed section has no rows.
 */
@Composable
fun ItemSection(
    modifier: Modifier?,
    title: String,
    first: ContentSlot?,
    second: ContentSlot?,
    third: ContentSlot?,
    fourth: ContentSlot?,
    onExpand: (Any?) -> Any?,
    onCollapse: (Any?) -> Any?,
) {
    // Null slots are dropped and the rest keep their order. A section given four nulls has an
    // empty list, so its title click asks to expand rather than collapse.
    val rows = listOfNotNull(first, second, third, fourth)
    Column(modifier ?: Modifier) {
        Text(
            title,
            Modifier.fillMaxWidth().clickable { if (rows.isEmpty()) onExpand(title) else onCollapse(title) }.padding(16.dp, 12.dp),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.primary,
        )
        for (row in rows) row.Content()
    }
}
