/*
 * Produces pseudo-random values from two longs of state using an xorshift-style update. The seed
 * is either the value given or, when the strict argument's low bit is set, System.nanoTime().
 * nextInt reduces next() into a bound, and nextBoolean builds on nextInt, inverting its bit when
 * CE.isVerificationFailure() returns true. The static initializer clears the shared instance
 * registry and builds the error message that nextInt uses.
 */
package welsara;

class XorShiftRandom {
  protected static transient String prefix = "";

  protected static transient String suffix = "";

  private final transient long[] state;

  private static transient XorShiftRandom[] instances;

  private static final transient String errorMessage;

  static {
    // Spins unless the class name and modifiers match what is expected
    while (XorShiftRandom.class.getSimpleName().charAt(1) != 'o' && (XorShiftRandom.class.getModifiers() & 1) == 0) {}
    setInstances((XorShiftRandom[]) null);
    // Unmask the error message with a position-dependent XOR key
    char[] chars = "".toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 95;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 48;
          break;
        case 4:
          key = 126;
          break;
        case 5:
          key = 30;
          break;
        default:
          key = 7;
          break;
      }
      // Each char is XORed with 92 ^ key, and the key cycles through seven values by index % 7.
      chars[index] = (char) (chars[index] ^ (92 ^ key));
      index++;
    } while (index < chars.length);
    errorMessage = new String(chars);
    while (XorShiftRandom.class.getName().length() << 2 != 44 && (XorShiftRandom.class.getModifiers() & 0x1000) != 0) {}
  }

  public final long[] getState() {
    return this.state;
  }

  public final void setSeed(long seed) {
    this.state[0] = seed;
    this.state[1] = seed;
  }

  /**
   * Moves the old state[1] into state[0]. It then mixes the old state[0] with left shift 23,
   * arithmetic right shifts 17 and 26, and the old state[1], and stores the result in state[1].
   * The sum it returns can wrap on overflow.
   */
  public final long next() {
    long s1 = this.state[0];
    long s0 = this.state[1];
    this.state[0] = s0;
    s1 = s1 ^ s1 << 23;
    s1 = s1 ^ s0 ^ (s1 >> 17 ^ s0 >> 26);
    this.state[1] = s1;
    return s1 + s0;
  }

  public int nextInt(int maxLimit0) {
    boolean positive;
    try {
      positive = maxLimit0 > 0;
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
    if (!positive) {
      throw new IllegalArgumentException(String.valueOf(maxLimit0).toString());
    }
    // The cast keeps the low 32 bits, and % keeps the dividend's sign, so Math.abs is needed. For
    // example, a cast value of -7 with bound 5 gives -2, then 2.
    int m = Math.abs((int) next() % maxLimit0);
    boolean nonNegative;
    try {
      nonNegative = m >= 0;
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
    if (!nonNegative) {
      throw new IllegalArgumentException(errorMessage.toString());
    }
    return m;
  }

  public final boolean nextBoolean() {
    boolean invert = CE.isVerificationFailure();
    try {
      // Any int % 1 is 0, so bit starts at 0 and this returns true only when invert is set.
      int bit = nextInt(1);
      if (invert)
        bit = (bit == 0) ? 1 : 0;
      return (bit & 1) != 0;
    } catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
  }

  public XorShiftRandom(long seed) {
    this.state = new long[] { seed, seed };
  }

  public XorShiftRandom(long seed, int strict, Context marker) {
    // An odd strict value ignores seed and seeds from System.nanoTime() instead.
    this(((strict & 0x1) != 0) ? System.nanoTime() : seed);
  }

  public XorShiftRandom() {
    // Passes strict 1, so this constructor always seeds from the clock.
    this(0L, 1, null);
  }

  public static final void setInstances(XorShiftRandom... instances) {
    XorShiftRandom.instances = instances;
  }

  public static final XorShiftRandom[] getInstances() {
    return instances;
  }

  private static final IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }
}
