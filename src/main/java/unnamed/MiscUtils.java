package unnamed;

/** Kotlin's own map sizing, as HashMap/LinkedHashMap builders use it. */
public class MiscUtils {
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }
}
