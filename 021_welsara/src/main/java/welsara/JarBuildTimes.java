/*
 * Reads a timestamp from the jar that holds JarAnchor, and runs an integer routine that writes
 * bytes into a caller's buffer. jarBuildTime opens the jar found through
 * ClassScanner.getCodeLocation, scans its entries for JarAnchor's class file and returns that
 * entry's time. When XorShiftRandom.getInstances() is non-null, it also sets the ControlException
 * flag to the opposite of the value it read at entry. scrambleBuffer reads that same flag once,
 * derives a chain of index values from offset, writes into buf at those indices, may call
 * jarBuildTime in its inner loop and returns a boolean from the final step. Both methods pass any
 * throwable out unchecked through sneakyThrow.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class JarBuildTimes {

    protected static transient String scrambledA = "";
    protected static transient String scrambledB = "";
    /**
     * Used only as the message of the NullPointerException thrown when scrambleBuffer gets a null
     * plugin.
     */
    private static final transient String lookupKey;
    protected static transient String scrambledC = "";

    static {
        while (JarBuildTimes.class.getName().charAt(4) != 'b' && (JarBuildTimes.class.getModifiers() & 0x10) != 0) {
        }
        char[] c = "".toCharArray();
        int length = c.length;
        int index = 0;
        // A string of at most one character is decoded before the first bounds check.
        boolean first = length <= 1;
        while (first || index < length) {
            first = false;
            int key;
            switch (index % 7) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 35;
                    break;
                case 4:
                    key = 46;
                    break;
                case 5:
                    key = 14;
                    break;
                default:
                    key = 16;
                    break;
            }
            // Same scheme as the other decoders: the key depends on index % 7 and each char is
            // XORed with 119 ^ key, so index 0 uses key 94 and mask 41.
            c[index] = (char) (c[index] ^ (119 ^ key));
            index++;
        }
        String s = new String(c);
        lookupKey = s;
        while (JarBuildTimes.class.getName().length() << 6 != 704) {
        }
    }

    public JarBuildTimes() {
    }

    public static final long jarBuildTime(long defaultTime) {
        // Returns the time stored for JarAnchor's entry in the jar that contains it, or -1 when no entry matches.
        try {
            // Stays -1 unless an entry name matches, and a later match overwrites an earlier one,
            // so the last matching entry's time wins.
            long result = -1L;
            // Read once; it decides both whether entry names are converted and whether the scan
            // goes past the first entry.
            boolean guard = ControlException.isEnabled();
            File file = new File(ClassScanner.getCodeLocation(JarAnchor.class));
            JarInputStream jis = new JarInputStream(new FileInputStream(file));

            long timestamp;
            try {
                JarEntry entry;

                while ((entry = jis.getNextJarEntry()) != null) {
                    String className = entry.getName();
                    try {
                        if (guard && className.length() > 6) {
                            // Turns a path into a class name by swapping slashes for dots and
                            // dropping the last six characters, e.g. "welsara/JarAnchor.class"
                            // becomes "welsara.JarAnchor"; without guard the raw path is compared
                            // and cannot equal a dotted class name.
                            className = className.replace('/', '.').substring(0, className.length() - 6);
                        }
                    } catch (IllegalArgumentException e) {
                        Diagnostics.guard();
                        throw guard(e);
                    }

                    long current = entry.getTime();
                    if (className.equals(JarAnchor.class.getName())) {
                        result = current;
                    }
                    if (!guard) {
                        // With guard off, only the first entry is examined.
                        break;
                    }
                }

                timestamp = result;
            } finally {
                // jis comes from a constructor, so it is non-null here and the stream is closed on
                // both normal and exceptional exit from the scan.
                if (!guard || jis != null) {
                    jis.close();
                }
            }

            try {
                if (XorShiftRandom.getInstances() == null) {
                    return timestamp;
                }
            } catch (IllegalArgumentException e) {
                Diagnostics.guard();
                Diagnostics.guard();
                throw guard(e);
            }
            // Writes the negation of the flag value read at entry, which affects every later
            // caller of ControlException.isEnabled().
            ControlException.setEnabled(!guard);

            return timestamp;
        } catch (Throwable undeclared) {
            // Checked exceptions such as the IOException from opening or reading the jar leave
            // through sneakyThrow without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    public static final boolean scrambleBuffer(LitePlugin plugin, byte[] buf, int offset) {
        // Writes derived values into the buffer and returns a flag computed from the final step value.
        try {
            boolean guard = ControlException.isEnabled();
            try {
                if (plugin == null) {
                    throw new NullPointerException(lookupKey);
                }
                // step starts at twice offset, and the loop runs only while limit is not above
                // offset; for offset 3, step and limit are 6, the loop is skipped, and the method
                // goes straight to the final calculation.
                int step = offset * 2;
                int limit = step;

                while (true) {
                    if (limit > offset) {
                        break;
                    }
                    // Worked case for offset 0: low is 1, mid becomes 2, high is 3, span is (3 ^
                    // 5) - 2 = 4 and seed is 5, so the next writes hit buf[2] = 122, buf[length -
                    // 2] and buf[11].
                    int low = -(step - 1);
                    int mid = (offset ^ 4) / 2 - low;
                    mid++;
                    int high = mid + low;
                    int span = (high ^ 5) - mid;
                    int seed = span * 64 * step + (span + low);
                    buf[step + mid] = (byte) (seed * 24 + mid);
                    buf[step + buf.length - mid] = 89;
                    buf[offset + (seed * mid + low)] = 70;
                    // guard is a local that is never reassigned, so from here on in this iteration
                    // it is known to be true.
                    if (!guard) {
                        return false;
                    }
                    buf[step + buf.length - low] = 90;

                    int carry = 0;
                    boolean settled = true;
                    // Fills several positions counted back from the end of buf, and stops early
                    // with settled cleared once low exceeds span, after shifting mid and high.
                    do {
                        buf[step + buf.length - (high + mid)] = (byte) step;
                        buf[step + buf.length - span] = (byte) step;
                        buf[step + buf.length - (span * mid - low)] = (byte) step;
                        buf[step + buf.length - high * mid] = (byte) step;
                        buf[step + buf.length - high] = (byte) span;
                        if (low > span) {
                            buf[step + buf.length - high] = (byte) step;
                            mid += low;
                            high *= seed;
                            carry = low;
                            settled = false;
                            break;
                        }
                    } while (step > mid);

                    int sum;
                    // An unsettled pass throws ControlException when carry exceeds seed and
                    // otherwise marks itself settled and retries, so sum then starts from seed.
                    while (true) {
                        if (settled) {
                            carry = seed;
                        } else if (guard) {
                            try {
                                if (carry > seed) {
                                    throw new ControlException();
                                }
                            } catch (IllegalArgumentException e) {
                                Diagnostics.guard();
                                throw guard(e);
                            }
                            settled = true;
                            continue;
                        }
                        sum = carry;
                        try {
                            sum += mid;
                            // The returned value is discarded; only the call's side effects or
                            // exceptions matter here.
                            plugin.findPluginOrNull((Object) null);
                            buf[offset + seed] = (byte) (13 * seed + low);
                            buf[offset + (seed + low)] = -52;
                            carry = offset;
                            // The inner loop walks index from offset toward step and stops once
                            // index reaches step or low reaches high. Each pass adds
                            // jarBuildTime(offset) to sum, runs range checks that may throw,
                            // squares step and grows limit by index.
                            if (guard) {
                                int index = carry;
                                int left;
                                int right;
                                while (true) {
                                    if (index >= step) {
                                        left = sum;
                                        right = offset;
                                        break;
                                    }
                                    left = low;
                                    right = high;
                                    if (!guard || !guard) {
                                        break;
                                    }
                                    if (left >= right) {
                                        left = sum;
                                        right = offset;
                                        break;
                                    }
                                    sum += (int) jarBuildTime(offset);
                                    int lhs = sum;
                                    int rhs = high;
                                    if (guard) {
                                        try {
                                            if (lhs < rhs) {
                                                throw new ControlException();
                                            }
                                        } catch (IllegalArgumentException e) {
                                            Diagnostics.guard();
                                            throw guard(e);
                                        }
                                        lhs = sum;
                                        rhs = span;
                                    }
                                    if (guard) {
                                        if (lhs > rhs) {
                                            // SQLException is checked and undeclared here; it
                                            // reaches the caller through the outer catch and
                                            // sneakyThrow.
                                            throw new SQLException();
                                        }
                                        lhs = sum;
                                        rhs = seed;
                                    }
                                    if (guard) {
                                        if (lhs == rhs) {
                                            throw new SQLException();
                                        }
                                        buf[sum] = (byte) index;
                                        lhs = step * step;
                                        step = lhs;
                                        rhs = span * span * span;
                                    }
                                    if (guard) {
                                        if (lhs > rhs) {
                                            high = 0;
                                        }
                                        index++;
                                        low++;
                                        high++;
                                        lhs = limit;
                                        rhs = index;
                                    }
                                    limit = lhs + rhs;
                                    if (!guard) {
                                        left = sum;
                                        right = offset;
                                        break;
                                    }
                                }
                                sum = left + right;
                                break;
                            }
                        } catch (IllegalArgumentException e) {
                            // Falls back to a fixed adjustment and carries on.
                            Diagnostics.guard();
                            sum += low;
                            buf[offset + seed] = (byte) (high - mid - low);
                            buf[offset + high * mid] = (byte) (span - seed + low);
                            break;
                        }
                        settled = false;
                    }

                    boolean writeTail = true;
                    boolean writeMarker = true;
                    // When sum lands exactly on seed + mid, extra writes are made and the tail
                    // block is skipped, and span is decremented and XORed into limit until limit
                    // no longer exceeds seed.
                    if (sum == seed + mid) {
                        mid++;
                        buf[offset + mid * mid] = (byte) (seed * (seed * (seed * mid) + low));
                        buf[0] = buf[high];
                        buf[offset + low] = buf[7];
                        buf[offset + 7] ^= seed * mid + high;
                        writeTail = false;
                        while (limit > seed) {
                            span--;
                            limit ^= span;
                            if (!guard) {
                                writeMarker = false;
                                break;
                            }
                            if (!guard) {
                                writeTail = true;
                                break;
                            }
                        }
                    }
                    if (writeTail) {
                        buf[offset + span] = (byte) (high * (high * (seed * mid)));
                        buf[offset + seed + span] = -42;
                        buf[offset + (seed * high - seed)] = -76;
                        buf[offset + seed + mid] = (byte) span;
                        buf[offset + seed + high] = -26;
                    }
                    if (writeMarker) {
                        // Advancing step and limit here feeds the limit > offset test at the top
                        // of the next outer iteration.
                        buf[step + high] = 88;
                        step++;
                        limit++;
                    }
                    if (!guard) {
                        break;
                    }
                }

                // square equals 4 * step * step; with guard on, step 0 gives 0 <= 0 and true,
                // while step 6 gives 144 and false.
                int square = (step + step) * (step * 2);
                if (guard) {
                    if (square <= step) {
                        return true;
                    }
                    return false;
                }
                // square is a product of two even factors, so its low bit is zero and this
                // expression yields false.
                return (square & 1) != 0;
            } catch (Throwable t) {
                Diagnostics.guard();
                // The rethrow is caught by the enclosing catch, which hands it to sneakyThrow so
                // checked types need no throws clause.
                throw t;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static final IllegalArgumentException guard(IllegalArgumentException e) {
        return e;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, and the
        // RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
