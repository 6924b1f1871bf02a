/*
 * An immutable pair of an image vector and config flags, with value equality over both fields.
 * imageVector must be non-null, or equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class ImageVectorEntry {
    public final ok0 imageVector;
    public final int configFlags;

    public ImageVectorEntry(final ok0 imageVector, final int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ImageVectorEntry && this.imageVector.equals(((ImageVectorEntry) o).imageVector) && this.configFlags == ((ImageVectorEntry) o).configFlags);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals; for example, a vector hash of 10 and configFlags 3 give 10 * 31
        // + 3 = 313.
        return Integer.hashCode(this.configFlags) + this.imageVector.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "ImageVectorEntry(imageVector=" + this.imageVector + ", configFlags=" + this.configFlags + ")";
    }
}
