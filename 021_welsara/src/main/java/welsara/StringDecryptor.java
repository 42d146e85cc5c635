/*
 * Passes decode requests to one shared ArrayJoiner that is built once in the static initializer.
 * The class also keeps a static enabled flag, which the initializer switches to true if it starts
 * out false.
 */
package welsara;

final class StringDecryptor {
  protected static final transient ArrayJoiner decoder;
  
  private static transient boolean enabled;
  
  protected static transient String encodedString = "92654";
  
  protected static transient String suffix = "";
  
  static {
    // Spins unless the class lives in the expected package
    while (!StringDecryptor.class.getName().startsWith("welsara.")) {}
    if (isDisabled()) {
      setEnabled(true);
    }
    decoder = new ArrayJoiner(null);
    while (StringDecryptor.class.getSimpleName().charAt(1) != 'm' && (
      StringDecryptor.class.getModifiers() & 0x1000) != 0) {}
  }
  
  /**
   * Passes both arguments unchanged to the shared decoder's join, so the result depends entirely
   * on ArrayJoiner.
   */
  public static final String decode(Object[] arrayOfObject, String paramString) {
    return decoder.join(arrayOfObject, paramString);
  }
  
  public static final void setEnabled(boolean paramBoolean) {
    enabled = paramBoolean;
  }
  
  public static final boolean isEnabled() {
    return enabled;
  }
  
  /**
   * Returns the negation of isEnabled().
   */
  public static final boolean isDisabled() {
    boolean bool = isEnabled();
    try {
      if (!bool) {
        return true;
      }
      return false;
    } catch (GuardException e) {
      throw passThrough(e);
    }
  }
  
  private static final GuardException passThrough(GuardException e) {
    return e;
  }
}
