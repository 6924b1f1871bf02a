/*
 * A SourceProvider that keeps the one SourceData given at construction.
 */
package unnamed;

public final class SourceHolder implements SourceProvider {

   public final SourceData source;

   public SourceHolder(SourceData sourceData) {
      this.source = sourceData;
   }

}
