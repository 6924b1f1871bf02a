/*
 * Mutable holder for a settings mode and for enabled and visible flags.
 */
package unnamed;

public final class SettingsState extends SettingsBase {

   public SettingsMode mode;
   public boolean enabled;
   public boolean visible;

}
