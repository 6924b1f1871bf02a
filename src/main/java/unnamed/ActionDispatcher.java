/*
 * Maps one argument to a result chosen by a preset kind byte: kinds 0 to 2 return the unit value,
 * kind 3 builds a ColorValue, and any other kind returns null.
 */
package unnamed;

public final class ActionDispatcher implements Mapper {
    public static final ActionDispatcher noop = new ActionDispatcher((byte) 0);
    public static final ActionDispatcher floatArrayNoop = new ActionDispatcher((byte) 1);
    public static final ActionDispatcher floatArrayNoopAlt = new ActionDispatcher((byte) 2);
    public static final ActionDispatcher toColorOrUnspecified = new ActionDispatcher((byte) 3);
    public static final ActionDispatcher nullifier = new ActionDispatcher((byte) 4);
    public final byte kind;

    public ActionDispatcher(byte b) {
        this.kind = b;
    }

    @Override // unnamed.Mapper
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return UnitValue.INSTANCE;
            case 1:
                // Kinds 1 and 2 still require a FloatPoint argument; anything else fails the cast
                // with ClassCastException.
                float[] arr = ((FloatPoint) obj).arr;
                return UnitValue.INSTANCE;
            case 2:
                float[] arr2 = ((FloatPoint) obj).arr;
                return UnitValue.INSTANCE;
            case 3:
                // Boolean.FALSE selects the unspecified color; any other argument must be an
                // Integer, which is converted to a color long.
                if (ObjectEquality.isEqual(obj, Boolean.FALSE)) {
                    return new ColorValue(ColorValue.UNSPECIFIED);
                }
                // getClass() throws NullPointerException on a null argument before the Integer
                // cast is reached.
                obj.getClass();
                return new ColorValue(CoroutineUtils.toColorLong((Integer) obj));
            default:
                return null;
        }
    }
}
