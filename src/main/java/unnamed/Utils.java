package unnamed;

/** One step of a data class's hash chain. */
public final class Utils {
    /** Adds the boolean's hash to hash, then multiplies by multiplier. */
    public static int mix(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
