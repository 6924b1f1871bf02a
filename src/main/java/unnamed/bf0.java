package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Holds an activity's view-model creation extras while it lives; b is null once it is destroyed. */
public final class bf0 {
    public CreationExtras b;
}
