/*
 * Measures nanoseconds elapsed since this class was initialized.
 */
package unnamed;

public class Clock {

   public static final int zero = 0;

   public static final long startNanos = System.nanoTime();

   public static long elapsedNanos() {
      return System.nanoTime() - startNanos;
   }

}
