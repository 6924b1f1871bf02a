/*
 * Holds one shared default shape value built with kind 19.
 */
package unnamed;

public final class ShapeTokens {
    public static final ShapeValue defaultShape = new ShapeValue((byte) 19);
}
