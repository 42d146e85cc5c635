/*
 * ArrayList that renders itself as bracketed, comma-separated text. toString calls serialize,
 * which calls the static formatList. formatList converts each element with LineReader.toText and
 * writes the class's delimiter constant for a null list or a null element. It reads the static
 * items array before building its output.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javassist.runtime.DotClass;

public final class gd extends ArrayList implements List, TextSerializable, TextStreamable {
   private static final transient long serialVersionUID = 3957988303675231981L;
   private static transient JsonMap[] items;
   private static final transient String delimiter;
   protected static transient String prefix = "";

   static {
      Class current;
      do {
         Class byName;
         try {
            byName = Class.forName("welsara.gd");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
         if (byName.getSimpleName().charAt(1) == 'd') {
            break;
         }

         try {
            byName = Class.forName("welsara.gd");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
         if ((byName.getModifiers() & 0x10) == 0) {
            break;
         }

         try {
            current = Class.forName("welsara.gd");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
      } while ((current.getModifiers() & 0x1000) != 0);

      // Gives items a one-slot array, so getItems() returns non-null once the class is loaded.
      setItems(new JsonMap[1]);

      // decodes the obfuscated constant
      char[] chars = "".toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 10;
               break;
            case 1:
               mask = 68;
               break;
            case 2:
               mask = 46;
               break;
            case 3:
               mask = 80;
               break;
            case 4:
               mask = 44;
               break;
            case 5:
               mask = 69;
               break;
            default:
               mask = 10;
               break;
         }
         chars[index] = (char) (chars[index] ^ (3 ^ mask));
         index++;
      } while (index < chars.length);
      delimiter = new String(chars);

      Class loaded;
      do {
         try {
            loaded = Class.forName("welsara.gd");
         } catch (ClassNotFoundException e) {
            throw DotClass.fail(e);
         }
      } while (!loaded.getName().startsWith("liteb"));
   }

   /**
    * Accepts any List, not only gd, so plain lists can be formatted the same way. For example, a
    * list holding a and null yields "[" + toText(a) + "," + delimiter + "]".
    */
   public static final String formatList(List list) {
      JsonMap[] current = getItems();
      if (list == null) {
         // A null list is written as the delimiter constant itself, with no brackets.
         return delimiter;
      } else {
         boolean first = true;
         StringBuffer buffer = new StringBuffer();
         Iterator iterator = list.iterator();
         buffer.append('[');

         while (iterator.hasNext()) {
            if (current == null) {
               return buffer.toString();
            }

            // The first flag keeps a comma out before the first element, so an empty list prints
            // "[]".
            if (first) {
               first = false;
            } else {
               buffer.append(',');
            }

            Object element = iterator.next();
            if (element == null) {
               // Null elements use the same constant as a null list instead of going through
               // LineReader.
               buffer.append(delimiter);
            } else {
               buffer.append(LineReader.toText(element));
            }
         }

         buffer.append(']');
         return buffer.toString();
      }
   }

   public final String serialize() {
      return formatList(this);
   }

   public final String toString() {
      return this.serialize();
   }

   /**
    * Because this is varargs, callers may pass single JsonMap values or a whole array. The
    * resulting array reference is stored as given.
    */
   public static final void setItems(JsonMap... values) {
      items = values;
   }

   public static final JsonMap[] getItems() {
      return items;
   }
}
