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

  public Settings() {}
}
