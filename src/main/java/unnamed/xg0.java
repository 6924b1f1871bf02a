package unnamed;

/** Something that holds the app's object graph: d gives it. */
public interface xg0 {
    Object d();
}
