/*
 * Holds shared motion constants: a standard easing curve and a spring spec.
 */
package unnamed;

public abstract class MotionTokens {
    /**
     * Control points (0.4, 0) and (0.2, 1).
     */
    public static final CubicBezier standardEasing = new CubicBezier(0.4f, 0.0f, 0.2f, 1.0f);
    public static final ErrorHelper springSpec;

    static {
        new CubicBezier(0.0f, 0.0f, 0.2f, 1.0f);
        new CubicBezier(0.4f, 0.0f, 1.0f, 1.0f);
        springSpec = new ErrorHelper((byte) 26);
    }
}
