package unnamed;

/** Kotlin's own size hint for an iterable: its size when it is a collection, else 10. */
public final class CollectionUtil {
    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
