/*
 * Finds the classes stored in a jar file or a class-file directory, loads them, keeps the concrete
 * subtypes of a given base type and builds instances of those whose annotations pass a filter. The
 * calls nest: instantiateSubclasses calls instantiate, which calls findSubclasses, which calls
 * scanJar, which walks directories through collectClassNames. Instances keep the last scan result
 * in a one-entry cache that setCaching controls, along with flags for timing output and error
 * printing. Every method first reads Messages.getModules(), and a null result switches it to a
 * shorter path. Console text comes from decode, which lazily decodes a 13-entry table that the
 * static initializer builds.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class ClassScanner {
   /**
    * When true, scanJar stores its result and returns it again for a repeated jar path and
    * package; setCaching is the only shown way to change it.
    */
   private transient boolean caching;
   /**
    * Read only by handleLoadError, where a true value makes non-fatal load errors return without
    * any output.
    */
   private transient boolean printErrors;
   /**
    * When true, scanJar, findSubclasses and instantiate each print their elapsed time in
    * milliseconds.
    */
   private transient boolean logTiming;
   /**
    * When true, instantiate no longer requires the ClassFilter annotation; the ExcludedTag and
    * PluginMeta level checks still apply.
    */
   private transient boolean ignoreFilter;
   /**
    * Cache key parts, stored in the same step as cachedClasses; cachedPackage holds the slash form
    * of the package, not the dotted one.
    */
   private transient String cachedJarPath;
   private transient String cachedPackage;
   /**
    * Last list of class names returned by scanJar; the same list object is handed back on a cache
    * hit, so callers share it.
    */
   private transient List cachedClasses;
   /**
    * Supplies the level that instantiate compares with each class's PluginMeta.level(); may be
    * null, which turns that check off.
    */
   private final transient LitePlugin config;
   /**
    * Built once in the static initializer; decode reads slots from it by index.
    */
   private static final transient String[] encodedStrings;
   /**
    * Same length as encodedStrings; each slot stays null until decode fills it with the interned
    * plain text.
    */
   private static final transient String[] decodedStrings;

   /**
    * Sets the flag defaults: caching on, error printing on, timing off, filter required.
    */
   public ClassScanner(LitePlugin config) {
      Messages.getModules();
      this.caching = true;
      this.printErrors = true;
      this.logTiming = false;
      this.ignoreFilter = false;
      this.config = config;
      // If no active module exists yet, a two-element Module array is registered with Messages
      // before any scan runs.
      if (Module.getActive() == null) {
         Messages.setModules(new Module[2]);
      }

   }

   /**
    * Returns the file-system path of the jar or directory a class was loaded from, taken from its
    * protection domain's code source; instantiateSubclasses uses it to scan the base type's own
    * location.
    */
   public static final String getCodeLocation(Class type) {
      URL location = null;

      try {
         location = type.getProtectionDomain().getCodeSource().getLocation();
         // Converting to a URI before calling getPath turns escaped characters such as %20 into
         // their plain form.
         return location.toURI().getPath();
      } catch (URISyntaxException e) {
         e.printStackTrace();
         // A location that cannot be turned into a URI is treated as impossible, so the method
         // throws an AssertionError that includes the location and does not return null.
         throw new AssertionError(decode(31423, 28906, -337) + location);
      }
   }

   /**
    * Loads and initializes every class found at jarPath. The empty package makes scanJar match
    * every entry.
    */
   public final void loadClasses(String jarPath) {
      Module[] modules = Messages.getModules();
      List classNames = this.scanJar(jarPath, "");

      for (String className : (List<String>) classNames) {
         try {
            // Class.forName with one argument also runs each class's static initializer, so
            // loading order follows the scan order.
            Class.forName(className);
         } catch (Throwable e) {
            // A true result from handleLoadError (a VirtualMachineError or IOException) stops
            // loading the remaining classes; any other error is reported and skipped.
            if (this.handleLoadError(className, e)) {
               return;
            }
         }

         // With no module array only the first class is tried.
         if (modules == null) {
            break;
         }
      }

   }

   /**
    * Recursively adds to classNames the names of files below directory and returns the same list.
    * Each name is the prefix joined directly to the file name with its last six characters
    * removed.
    */
   public final List collectClassNames(File directory, List classNames, String prefix) {
      try {
         Module[] modules = Messages.getModules();
         File[] files = directory.listFiles();
         // A directory that cannot be listed gives a null array; on the normal path this returns
         // the list unchanged rather than failing.
         if (modules != null && files == null) {
            return classNames;
         }

         int length = files.length;
         int i = 0;

         while (i < length) {
            File file = files[i];
            boolean addEntry;
            // On the null-modules path the entry is accepted only if it is a directory, and the
            // loop ends after the first file.
            if (modules == null) {
               addEntry = file.isDirectory();
            } else if (file.isDirectory() && !file.getPath().equals(directory.getPath())) {
               String childPrefix;
               // At the top level the child prefix is just the directory name; below that, the
               // parent prefix and the name are joined with nothing between, so prefix "a" and
               // directory "b" give "ab".
               if (prefix.equals("")) {
                  childPrefix = file.getName();
               } else {
                  childPrefix = prefix + "" + file.getName();
               }

               this.collectClassNames(file, classNames, childPrefix);
               ++i;
               continue;
            } else {
               // Only files whose names end with the decoded suffix are collected; the same table
               // slot is used for the suffix test in scanJar.
               addEntry = file.getName().endsWith(decode(31515, -11683, -247));
            }

            if (addEntry) {
               String name = file.getName();
               // Drops the last six characters, so a file named Foo plus six trailing characters
               // yields "Foo".
               String simpleName = name.substring(0, name.length() - 6);
               classNames.add(prefix + "" + simpleName);
            }

            ++i;
            if (modules == null) {
               break;
            }
         }

         return classNames;
      } catch (RuntimeException e) {
         ExceptionHook.onCatch();
         // The exception is reported to ExceptionHook and then rethrown unchanged, since
         // passThrough returns its argument.
         throw (RuntimeException) passThrough(e);
      }
   }

   /**
    * Returns the dotted names of the classes under packageName in the jar, or every class in a
    * directory, reusing the cached list when jar path and package match the last call. Errors
    * while reading are printed and the names found so far are returned.
    */
   public final List scanJar(String jarPath, String packageName) {
      long start = System.nanoTime();
      Module[] modules = Messages.getModules();
      // Jar entry names use slashes, so "a.b" becomes "a/b"; an empty package gives an empty
      // prefix that every entry matches.
      String packagePath = packageName.replace('.', '/');
      if (modules == null) {
         if (this.cachedClasses != null && packagePath.equals(this.cachedPackage)) {
            return this.cachedClasses;
         }
      } else if (this.caching && this.cachedClasses != null && packagePath.equals(this.cachedPackage) && jarPath.equals(this.cachedJarPath)) {
         return this.cachedClasses;
      }

      List classNames = new ArrayList<>();
      File file = new File(jarPath);
      JarInputStream stream = null;
      boolean stoppedEarly = false;

      try {
         // A directory is walked with collectClassNames and packageName is not applied there;
         // anything else is opened as a jar stream.
         if (!file.isDirectory()) {
            stream = new JarInputStream(new FileInputStream(file));

            JarEntry entry;
            while ((entry = stream.getNextJarEntry()) != null) {
               String name = entry.getName();
               if (modules == null) {
                  // leaves without closing the stream or caching the result
                  stoppedEarly = true;
                  break;
               }

               // startsWith is a plain string prefix test, so package "a/b" also matches entries
               // under "a/bc".
               if (name.startsWith(packagePath) && name.endsWith(decode(31729, -11469, -33))) {
                  name = name.replace('/', '.');
                  // Slashes become dots and the last six characters are dropped, so an entry
                  // "a/b/C" plus that suffix becomes "a.b.C".
                  classNames.add(name.substring(0, name.length() - 6));
               }
            }
         } else {
            classNames = this.collectClassNames(file, classNames, "");
         }
      } catch (Exception e) {
         ExceptionHook.onCatch();
         e.printStackTrace();
      } finally {
         // The stream is closed only when one was opened, which for a directory scan never
         // happens.
         if (!stoppedEarly && (modules == null || stream != null)) {
            try {
               stream.close();
            } catch (IOException e) {
               ExceptionHook.onCatch();
               e.printStackTrace();
            }
         }
      }

      // The result is cached even when an exception cut the scan short, so a later call with the
      // same key gets the partial list.
      if (modules != null && this.caching) {
         this.cachedJarPath = jarPath;
         this.cachedPackage = packagePath;
         this.cachedClasses = classNames;
      }

      if (this.logTiming) {
         // Nanoseconds divided by 1000 twice give milliseconds, e.g. 2,500,000 ns prints as 2.5.
         System.out.println(decode(31695, -9870, -76) + NumberFormats.format((double)(System.nanoTime() - start) / 1000.0 / 1000.0) + decode(31434, 8418, -327));
      }

      return classNames;
   }

   /**
    * Returns loaded Class objects from scanJar's names that are assignable to baseType, not
    * abstract, not interfaces and not baseType itself.
    */
   public final List findSubclasses(String jarPath, String packageName, Class baseType) {
      long start = System.nanoTime();
      Module[] modules = Messages.getModules();
      List subclasses = new ArrayList<>();
      List classNames = this.scanJar(jarPath, packageName);
      Iterator iterator = classNames.iterator();
      boolean printTiming;

      while (true) {
         if (iterator.hasNext()) {
            String className = (String)iterator.next();

            try {
               // Loading initializes each candidate class, even ones that are later filtered out.
               Class type = Class.forName(className);
               int modifiers = type.getModifiers();
               // isAssignableFrom accepts subclasses and implementations of baseType as well as
               // baseType itself, which the check below removes.
               boolean assignable = baseType.isAssignableFrom(type);
               if (modules == null) {
                  // With no module array the loop ends at the first class that loads, and that
                  // class's assignability decides whether timing is printed.
                  printTiming = assignable;
                  break;
               }

               if (assignable && !Modifier.isAbstract(modifiers) && !Modifier.isInterface(modifiers) && type != baseType) {
                  subclasses.add(type);
               }
            } catch (Throwable e) {
               ExceptionHook.onCatch();
               // A fatal load error returns the subclasses collected so far; other errors are
               // reported and the loop goes on.
               if (this.handleLoadError(className, e)) {
                  return subclasses;
               }
            }

            if (modules != null) {
               continue;
            }
         }

         // Reached once the iterator is empty, so timing is printed only when logTiming is set.
         printTiming = this.logTiming;
         break;
      }

      if (printTiming) {
         System.out.println(decode(31348, 20697, -420) + NumberFormats.format((double)(System.nanoTime() - start) / 1000.0 / 1000.0) + decode(31488, 8472, -273));
      }

      return subclasses;
   }

   /**
    * Scans the code location of baseType with an empty package, so every class stored next to
    * baseType is a candidate.
    */
   public final List instantiateSubclasses(Class baseType, Class[] parameterTypes, Object... arguments) {
      return this.instantiate(getCodeLocation(baseType), "", baseType, parameterTypes, arguments);
   }

   /**
    * Creates one instance of each class that findSubclasses returns and that passes the annotation
    * filters, calling the constructor matching parameterTypes with arguments. A class whose
    * construction fails is reported on standard error and left out, and the list of successful
    * instances is returned.
    */
   public final List instantiate(String jarPath, String packageName, Class baseType, Class[] parameterTypes, Object... arguments) {
      LitePlugin plugin = this.config;
      // The filter flag and the plugin are read once, so a change during the loop does not affect
      // this run.
      boolean skipFilter = this.ignoreFilter;
      Module[] modules = Messages.getModules();
      long start = System.nanoTime();
      List classes = this.findSubclasses(jarPath, packageName, baseType);
      List instances = new ArrayList<>();
      Constructor constructor = null;

      for (Class type : (List<Class>) classes) {
         if (modules == null) {
            return instances;
         }

         // ExcludedTag always removes a class, whatever ignoreFilter says.
         if (type.getAnnotation(ExcludedTag.class) != null) {
            continue;
         }

         Annotation annotation;
         // Without ignoreFilter a class must carry ClassFilter; either way the PluginMeta
         // annotation is read next for the level check.
         if (skipFilter) {
            annotation = type.getAnnotation(PluginMeta.class);
         } else {
            annotation = type.getAnnotation(ClassFilter.class);
            if (annotation == null) {
               continue;
            }

            annotation = type.getAnnotation(PluginMeta.class);
         }

         PluginMeta meta = (PluginMeta)annotation;
         // A class is skipped when both its PluginMeta and the plugin exist and their levels
         // differ; a missing annotation or plugin lets it through.
         if (meta != null && plugin != null && meta.level() != plugin.getLevel()) {
            if (modules != null) {
               continue;
            }

            Module.log(decode(31381, 3583, -388));
         }

         try {
            try {
               // getDeclaredConstructor also finds non-public constructors, and setAccessible lets
               // newInstance call them.
               constructor = type.getDeclaredConstructor(parameterTypes);
               if (!Modifier.isPublic(constructor.getModifiers())) {
                  constructor.setAccessible(true);
               }
            } catch (Throwable e) {
               ExceptionHook.onCatch();
               // If the declared lookup or setAccessible fails, the public constructor lookup is
               // tried; its own failure goes to the outer catch.
               constructor = type.getConstructor(parameterTypes);
            }

            // The NoSuchMethodException message joins the class name and the requested parameter
            // types.
            if (constructor == null) {
               throw new NoSuchMethodException(decode(31464, -13662, -308) + type.getName() + decode(31596, 7797, -167) + Arrays.toString(parameterTypes));
            }

            // arguments must match parameterTypes in count and type; a mismatch or an exception
            // inside the constructor lands in the catch below.
            instances.add(constructor.newInstance(arguments));
         } catch (Throwable e) {
            ExceptionHook.onCatch();
            String parameters = null;
            // The printed parameter list comes from the constructor variable when it is not null,
            // otherwise "null" is printed.
            if (constructor != null) {
               parameters = Arrays.toString(constructor.getParameterTypes());
            }

            System.err.println(type.getName() + decode(31609, -22625, -156) + parameters);
            e.printStackTrace();
         }

         if (modules == null) {
            break;
         }
      }

      if (this.logTiming) {
         System.out.println(decode(31668, 12141, -102) + NumberFormats.format((double)(System.nanoTime() - start) / 1000.0 / 1000.0) + decode(31600, 8584, -161));
      }

      return instances;
   }

   /**
    * Decides whether a class-loading failure should end the current scan: true means stop, false
    * means skip this class and continue.
    */
   public final boolean handleLoadError(String className, Throwable error) {
      Module[] modules = Messages.getModules();
      // VirtualMachineError covers errors such as OutOfMemoryError and StackOverflowError.
      boolean fatal = error instanceof VirtualMachineError;
      if (modules == null) {
         return fatal;
      }

      // Fatal errors and IOExceptions always print their stack trace and stop the caller's loop.
      if (fatal || error instanceof IOException) {
         error.printStackTrace();
         return true;
      }

      // With printErrors true the error is dropped silently; the report below is written only when
      // it is false.
      if (this.printErrors) {
         return false;
      }

      System.err.print(decode(31725, 12427, -49) + className);
      // stackTraceToString includes every cause in the chain, not just the top error.
      System.err.println(stackTraceToString(error));
      return false;
   }

   /**
    * Switching caching off on the normal path clears all three cache fields; switching it on keeps
    * any stored result.
    */
   public final void setCaching(boolean caching) {
      Module[] modules = Messages.getModules();
      this.caching = caching;
      if (modules != null) {
         if (caching) {
            return;
         }

         this.cachedJarPath = null;
         this.cachedPackage = null;
      }

      // Clearing the list alone is enough to prevent a cache hit, because scanJar requires
      // cachedClasses to be non-null.
      this.cachedClasses = null;
   }

   /**
    * Returns the error's full stack trace, causes included, as one string built by
    * writeStackTrace.
    */
   private static final String stackTraceToString(Throwable error) {
      Module[] modules = Messages.getModules();
      StringWriter writer = null;

      try {
         writer = new StringWriter();
         writeStackTrace(error, writer);
         return writer.toString();
      } finally {
         if (modules == null || writer != null) {
            try {
               // Closing a StringWriter has no effect on its contents, so toString above already
               // holds the full text.
               writer.close();
            } catch (IOException e) {
               ExceptionHook.onCatch();
            }
         }
      }
   }

   /**
    * Writes error and then each cause in turn: first the throwable's own toString line, then one
    * line per stack frame with a decoded prefix. A decoded marker is printed before each cause.
    * The PrintWriter is closed on both the normal and the exception path.
    */
   private static final void writeStackTrace(Throwable error, StringWriter writer) {
      Module[] modules = Messages.getModules();
      PrintWriter printer = null;

      try {
         printer = new PrintWriter(writer);

         while (error != null) {
            // println on a Throwable prints its class name and message.
            printer.println(error);
            StackTraceElement[] stackTrace = error.getStackTrace();
            if (modules == null) {
               return;
            }

            for (StackTraceElement element : stackTrace) {
               printer.println(decode(31284, 29452, -489) + element);
            }

            // Moving to getCause walks the chain until a throwable with no cause ends the loop.
            error = error.getCause();
            if (error != null) {
               printer.print(decode(31636, -4064, -139));
            }
         }
      } catch (Throwable e) {
         // On failure the writer is closed before the original throwable is rethrown unchanged.
         if (modules == null || printer != null) {
            printer.close();
         }

         throw e;
      }

      if (modules == null || printer != null) {
         printer.close();
      }

   }

   /**
    * Returns its argument as is; collectClassNames uses it to rethrow a caught exception.
    */
   private static final Throwable passThrough(Throwable error) {
      return error;
   }

   /**
    * Returns the plain text for a table slot, decoding it on the first request and serving the
    * cached string afterwards. Both index and key are first reduced by offset, so one slot can be
    * reached through different argument triples.
    */
   private static final String decode(int index, int key, int offset) {
      index -= offset;
      key -= offset;
      // The slot is the adjusted index XORed with 31769, kept to 16 bits, and must fall within the
      // 13-entry table.
      int slot = (index ^ 31769) & '\uffff';
      // Decoding happens once per slot; the interned result is reused by every later call with the
      // same slot.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int seed;
         // The low byte of the encoded text's first character picks a seed from a fixed 256-entry
         // table; every case assigns a value in 0 to 255.
         switch (chars[0] & 255) {
            case 0:
               seed = 75;
               break;
            case 1:
               seed = 170;
               break;
            case 2:
               seed = 23;
               break;
            case 3:
               seed = 134;
               break;
            case 4:
               seed = 179;
               break;
            case 5:
               seed = 33;
               break;
            case 6:
               seed = 111;
               break;
            case 7:
               seed = 133;
               break;
            case 8:
               seed = 144;
               break;
            case 9:
               seed = 196;
               break;
            case 10:
               seed = 200;
               break;
            case 11:
               seed = 243;
               break;
            case 12:
               seed = 55;
               break;
            case 13:
               seed = 162;
               break;
            case 14:
               seed = 96;
               break;
            case 15:
               seed = 156;
               break;
            case 16:
               seed = 87;
               break;
            case 17:
               seed = 78;
               break;
            case 18:
               seed = 98;
               break;
            case 19:
               seed = 52;
               break;
            case 20:
               seed = 18;
               break;
            case 21:
               seed = 221;
               break;
            case 22:
               seed = 120;
               break;
            case 23:
               seed = 62;
               break;
            case 24:
               seed = 80;
               break;
            case 25:
               seed = 125;
               break;
            case 26:
               seed = 39;
               break;
            case 27:
               seed = 17;
               break;
            case 28:
               seed = 127;
               break;
            case 29:
               seed = 190;
               break;
            case 30:
               seed = 171;
               break;
            case 31:
               seed = 71;
               break;
            case 32:
               seed = 166;
               break;
            case 33:
               seed = 142;
               break;
            case 34:
               seed = 57;
               break;
            case 35:
               seed = 251;
               break;
            case 36:
               seed = 108;
               break;
            case 37:
               seed = 113;
               break;
            case 38:
               seed = 58;
               break;
            case 39:
               seed = 16;
               break;
            case 40:
               seed = 22;
               break;
            case 41:
               seed = 117;
               break;
            case 42:
               seed = 169;
               break;
            case 43:
               seed = 66;
               break;
            case 44:
               seed = 238;
               break;
            case 45:
               seed = 245;
               break;
            case 46:
               seed = 67;
               break;
            case 47:
               seed = 26;
               break;
            case 48:
               seed = 123;
               break;
            case 49:
               seed = 225;
               break;
            case 50:
               seed = 122;
               break;
            case 51:
               seed = 128;
               break;
            case 52:
               seed = 241;
               break;
            case 53:
               seed = 206;
               break;
            case 54:
               seed = 73;
               break;
            case 55:
               seed = 253;
               break;
            case 56:
               seed = 70;
               break;
            case 57:
               seed = 193;
               break;
            case 58:
               seed = 223;
               break;
            case 59:
               seed = 174;
               break;
            case 60:
               seed = 215;
               break;
            case 61:
               seed = 230;
               break;
            case 62:
               seed = 150;
               break;
            case 63:
               seed = 10;
               break;
            case 64:
               seed = 65;
               break;
            case 65:
               seed = 212;
               break;
            case 66:
               seed = 83;
               break;
            case 67:
               seed = 13;
               break;
            case 68:
               seed = 38;
               break;
            case 69:
               seed = 100;
               break;
            case 70:
               seed = 222;
               break;
            case 71:
               seed = 195;
               break;
            case 72:
               seed = 105;
               break;
            case 73:
               seed = 29;
               break;
            case 74:
               seed = 217;
               break;
            case 75:
               seed = 228;
               break;
            case 76:
               seed = 165;
               break;
            case 77:
               seed = 186;
               break;
            case 78:
               seed = 9;
               break;
            case 79:
               seed = 167;
               break;
            case 80:
               seed = 239;
               break;
            case 81:
               seed = 213;
               break;
            case 82:
               seed = 218;
               break;
            case 83:
               seed = 124;
               break;
            case 84:
               seed = 137;
               break;
            case 85:
               seed = 140;
               break;
            case 86:
               seed = 64;
               break;
            case 87:
               seed = 60;
               break;
            case 88:
               seed = 197;
               break;
            case 89:
               seed = 199;
               break;
            case 90:
               seed = 72;
               break;
            case 91:
               seed = 6;
               break;
            case 92:
               seed = 116;
               break;
            case 93:
               seed = 205;
               break;
            case 94:
               seed = 188;
               break;
            case 95:
               seed = 148;
               break;
            case 96:
               seed = 236;
               break;
            case 97:
               seed = 77;
               break;
            case 98:
               seed = 110;
               break;
            case 99:
               seed = 24;
               break;
            case 100:
               seed = 118;
               break;
            case 101:
               seed = 248;
               break;
            case 102:
               seed = 42;
               break;
            case 103:
               seed = 112;
               break;
            case 104:
               seed = 121;
               break;
            case 105:
               seed = 50;
               break;
            case 106:
               seed = 185;
               break;
            case 107:
               seed = 94;
               break;
            case 108:
               seed = 139;
               break;
            case 109:
               seed = 102;
               break;
            case 110:
               seed = 182;
               break;
            case 111:
               seed = 132;
               break;
            case 112:
               seed = 53;
               break;
            case 113:
               seed = 54;
               break;
            case 114:
               seed = 45;
               break;
            case 115:
               seed = 159;
               break;
            case 116:
               seed = 192;
               break;
            case 117:
               seed = 207;
               break;
            case 118:
               seed = 189;
               break;
            case 119:
               seed = 95;
               break;
            case 120:
               seed = 92;
               break;
            case 121:
               seed = 56;
               break;
            case 122:
               seed = 175;
               break;
            case 123:
               seed = 147;
               break;
            case 124:
               seed = 154;
               break;
            case 125:
               seed = 172;
               break;
            case 126:
               seed = 161;
               break;
            case 127:
               seed = 20;
               break;
            case 128:
               seed = 164;
               break;
            case 129:
               seed = 254;
               break;
            case 130:
               seed = 46;
               break;
            case 131:
               seed = 85;
               break;
            case 132:
               seed = 201;
               break;
            case 133:
               seed = 59;
               break;
            case 134:
               seed = 109;
               break;
            case 135:
               seed = 136;
               break;
            case 136:
               seed = 82;
               break;
            case 137:
               seed = 32;
               break;
            case 138:
               seed = 51;
               break;
            case 139:
               seed = 81;
               break;
            case 140:
               seed = 15;
               break;
            case 141:
               seed = 11;
               break;
            case 142:
               seed = 143;
               break;
            case 143:
               seed = 5;
               break;
            case 144:
               seed = 106;
               break;
            case 145:
               seed = 119;
               break;
            case 146:
               seed = 4;
               break;
            case 147:
               seed = 242;
               break;
            case 148:
               seed = 227;
               break;
            case 149:
               seed = 138;
               break;
            case 150:
               seed = 203;
               break;
            case 151:
               seed = 160;
               break;
            case 152:
               seed = 226;
               break;
            case 153:
               seed = 41;
               break;
            case 154:
               seed = 255;
               break;
            case 155:
               seed = 130;
               break;
            case 156:
               seed = 69;
               break;
            case 157:
               seed = 176;
               break;
            case 158:
               seed = 126;
               break;
            case 159:
               seed = 183;
               break;
            case 160:
               seed = 90;
               break;
            case 161:
               seed = 84;
               break;
            case 162:
               seed = 208;
               break;
            case 163:
               seed = 187;
               break;
            case 164:
               seed = 48;
               break;
            case 165:
               seed = 104;
               break;
            case 166:
               seed = 30;
               break;
            case 167:
               seed = 211;
               break;
            case 168:
               seed = 7;
               break;
            case 169:
               seed = 93;
               break;
            case 170:
               seed = 88;
               break;
            case 171:
               seed = 204;
               break;
            case 172:
               seed = 151;
               break;
            case 173:
               seed = 129;
               break;
            case 174:
               seed = 0;
               break;
            case 175:
               seed = 214;
               break;
            case 176:
               seed = 97;
               break;
            case 177:
               seed = 181;
               break;
            case 178:
               seed = 224;
               break;
            case 179:
               seed = 249;
               break;
            case 180:
               seed = 103;
               break;
            case 181:
               seed = 141;
               break;
            case 182:
               seed = 240;
               break;
            case 183:
               seed = 114;
               break;
            case 184:
               seed = 131;
               break;
            case 185:
               seed = 155;
               break;
            case 186:
               seed = 44;
               break;
            case 187:
               seed = 216;
               break;
            case 188:
               seed = 99;
               break;
            case 189:
               seed = 135;
               break;
            case 190:
               seed = 163;
               break;
            case 191:
               seed = 229;
               break;
            case 192:
               seed = 49;
               break;
            case 193:
               seed = 232;
               break;
            case 194:
               seed = 234;
               break;
            case 195:
               seed = 231;
               break;
            case 196:
               seed = 74;
               break;
            case 197:
               seed = 247;
               break;
            case 198:
               seed = 194;
               break;
            case 199:
               seed = 86;
               break;
            case 200:
               seed = 31;
               break;
            case 201:
               seed = 191;
               break;
            case 202:
               seed = 40;
               break;
            case 203:
               seed = 68;
               break;
            case 204:
               seed = 202;
               break;
            case 205:
               seed = 152;
               break;
            case 206:
               seed = 184;
               break;
            case 207:
               seed = 3;
               break;
            case 208:
               seed = 101;
               break;
            case 209:
               seed = 21;
               break;
            case 210:
               seed = 91;
               break;
            case 211:
               seed = 237;
               break;
            case 212:
               seed = 198;
               break;
            case 213:
               seed = 246;
               break;
            case 214:
               seed = 173;
               break;
            case 215:
               seed = 28;
               break;
            case 216:
               seed = 12;
               break;
            case 217:
               seed = 220;
               break;
            case 218:
               seed = 34;
               break;
            case 219:
               seed = 252;
               break;
            case 220:
               seed = 146;
               break;
            case 221:
               seed = 153;
               break;
            case 222:
               seed = 209;
               break;
            case 223:
               seed = 177;
               break;
            case 224:
               seed = 35;
               break;
            case 225:
               seed = 157;
               break;
            case 226:
               seed = 43;
               break;
            case 227:
               seed = 19;
               break;
            case 228:
               seed = 37;
               break;
            case 229:
               seed = 79;
               break;
            case 230:
               seed = 219;
               break;
            case 231:
               seed = 149;
               break;
            case 232:
               seed = 25;
               break;
            case 233:
               seed = 14;
               break;
            case 234:
               seed = 2;
               break;
            case 235:
               seed = 8;
               break;
            case 236:
               seed = 27;
               break;
            case 237:
               seed = 63;
               break;
            case 238:
               seed = 250;
               break;
            case 239:
               seed = 36;
               break;
            case 240:
               seed = 233;
               break;
            case 241:
               seed = 76;
               break;
            case 242:
               seed = 210;
               break;
            case 243:
               seed = 178;
               break;
            case 244:
               seed = 115;
               break;
            case 245:
               seed = 145;
               break;
            case 246:
               seed = 158;
               break;
            case 247:
               seed = 107;
               break;
            case 248:
               seed = 1;
               break;
            case 249:
               seed = 47;
               break;
            case 250:
               seed = 61;
               break;
            case 251:
               seed = 244;
               break;
            case 252:
               seed = 89;
               break;
            case 253:
               seed = 168;
               break;
            case 254:
               seed = 235;
               break;
            default:
               seed = 180;
         }

         // The key's low byte minus the seed, wrapped into 0 to 255, starts the key for even
         // positions; e.g. low byte 10 and seed 75 give -65, which becomes 191.
         int evenKey = (key & 255) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The key's second byte, minus the same seed and wrapped the same way, starts the key for
         // odd positions.
         int oddKey = ((key & '\uffff') >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Characters alternate between the two keys, and each key evolves only from the
         // characters at its own parity.
         for (int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               // After each XOR the key is rotated right by three bits within 8 bits and mixed
               // with the decoded character; e.g. 191 rotates to 247 before the XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
         }

         // Interning makes equal decoded texts share one String instance.
         decodedStrings[slot] = (new String(chars)).intern();
      }

      return decodedStrings[slot];
   }

   static {
      while (ClassScanner.class.getName().length() != 11 && (ClassScanner.class.getModifiers() & 4096) != 0 && (ClassScanner.class.getModifiers() & 1) == 0) {
      }

      // builds the encoded string table from two blocks, each with its own key
      String[] strings = new String[13];
      // count is the next free slot in strings and rises by one for each chunk decoded.
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = 6;
      int position = -1;
      int key = 108;
      boolean lastBlock = false;

      while (true) {
         ++position;
         // Each chunk starts one character after the previous length marker and spans chunkLength
         // characters.
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int i = 0;

         do {
            int mask;
            // The mask cycles with period seven over the chunk position, and each character is
            // XORed with the block key combined with that mask.
            switch (i % 7) {
               case 0:
                  mask = 73;
                  break;
               case 1:
                  mask = 33;
                  break;
               case 2:
                  mask = 85;
                  break;
               case 3:
                  mask = 3;
                  break;
               case 4:
                  mask = 69;
                  break;
               case 5:
                  mask = 78;
                  break;
               default:
                  mask = 117;
                  break;
            }

            chars[i] = (char)(chars[i] ^ (key ^ mask));
            ++i;
         } while (i < chars.length);

         strings[count++] = new String(chars);
         position += chunkLength;
         // The character right after a chunk gives the next chunk's length; reaching the end of
         // the data switches blocks or ends the loop.
         if (position < dataLength) {
            chunkLength = data.charAt(position);
         } else if (lastBlock) {
            break;
         } else {
            // Resets position, length and key so the second block is read the same way with key
            // 119, and marks it as the last.
            data = "";
            dataLength = "".length();
            chunkLength = 6;
            position = -1;
            key = 119;
            lastBlock = true;
         }
      }

      // Only the encoded table is filled here; decodedStrings starts with all slots null and is
      // filled on demand by decode.
      encodedStrings = strings;
      decodedStrings = new String[13];

      while (!ClassScanner.class.getSimpleName().endsWith("") && (ClassScanner.class.getModifiers() & 4096) != 0) {
      }
   }
}
