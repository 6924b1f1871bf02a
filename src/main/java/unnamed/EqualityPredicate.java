/*
 * A two-argument test reporting whether a pair of objects matches.
 */
package unnamed;

public interface EqualityPredicate {
    boolean matches(Object a, Object b);
}
