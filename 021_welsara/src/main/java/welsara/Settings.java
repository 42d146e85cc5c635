/*
 * Holds one set of feature settings: an active flag, group names, a world name, a set of
 * exemptions and three display or logging toggles. The static initializer checks the class's own
 * name and modifiers before it sets the static tag. Each instance is plain data that is read
 * through getters, and only the active flag has a setter.
 */
package welsara;

final class Settings {
  protected static transient String tag;
  
  protected static transient String encodedString = "14552";
  
  static {
    // Spins unless the class name matches what is expected
    while (!Settings.class.getSimpleName().equals("")) {}
    tag = "";
    while (!Settings.class.getName().startsWith("lite") && (
      Settings.class.getModifiers() & 0x10) != 0 && (
      Settings.class.getModifiers() & 0x1000) != 0 && (
      Settings.class.getModifiers() & 0x1) == 0) {}
  }

  protected boolean active;
  protected String[] groups = new String[0];
  protected String world;
  /**
   * getExemptions hands back this same set, so callers change exemptions by editing it directly.
   */
  protected java.util.Set exemptions = new java.util.HashSet();
  protected boolean hideAddressWarnings;
  /**
   * These two toggles start true, while every other field starts false, null or empty until
   * something assigns it.
   */
  protected boolean logPunishmentJoins = true;
  protected boolean showMuted = true;

  public Settings() {}

  public boolean isActive() { return this.active; }

  public void setEnabled(boolean active) { this.active = active; }

  public String[] getGroups() { return this.groups; }

  public String getWorld() { return this.world; }

  public java.util.Set getExemptions() { return this.exemptions; }

  public boolean hideAddressWarnings() { return this.hideAddressWarnings; }

  public boolean logPunishmentJoins() { return this.logPunishmentJoins; }

  public boolean showMuted() { return this.showMuted; }
}
