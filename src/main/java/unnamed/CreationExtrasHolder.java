/*
 * A mutable holder with one public CreationExtras field, which its owner sets and reads.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Holds an activity's view-model creation extras while it lives; extras is null once it is destroyed. */
public final class CreationExtrasHolder {
    public CreationExtras extras;
}
