package welsara;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonMap extends HashMap implements Map, JsonConvertible, JsonWritable {
   private static final long serialVersionUID = -503443796854799292L;
   private static transient String label = "";
   private static final String absentText;

   static {
      // Decodes the text used for a missing map or key
      char[] chars = "".toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 7) {
            case 0:
               key = 68;
               break;
            case 1:
               key = 27;
               break;
            case 2:
               key = 3;
               break;
            case 3:
               key = 40;
               break;
            case 4:
               key = 103;
               break;
            case 5:
               key = 39;
               break;
            default:
               key = 26;
               break;
         }
         chars[index] = (char) (chars[index] ^ (103 ^ key));
         index++;
      } while (index < chars.length);
      absentText = new String(chars);
   }

   public static final String toJson(final Map map) {
      JsonMap[] guard = FlowGuard.current();
      if (map == null) {
         return absentText;
      }

      StringBuffer sb = new StringBuffer();
      boolean first = true;
      Iterator iterator = map.entrySet().iterator();
      sb.append('{');
      while (iterator.hasNext()) {
         if (guard == null) {
            return sb.toString();
         }

         if (first) {
            first = false;
         } else {
            sb.append(',');
         }

         Map.Entry entry = (Map.Entry) iterator.next();
         appendEntry(String.valueOf(entry.getKey()), entry.getValue(), sb);
      }
      sb.append('}');
      return sb.toString();
   }

   public JsonMap() {
   }

   public final String toJsonString() {
      return toJson(this);
   }

   private static final String appendEntry(String key, Object value, final StringBuffer sb) {
      sb.append('"');
      JsonMap[] guard = FlowGuard.current();
      if (guard != null && key == null) {
         sb.append(absentText);
      } else {
         JsonText.escape(key, sb);
      }
      sb.append('"').append(':');
      sb.append(JsonText.valueToJson(value));
      return sb.toString();
   }

   public final String toString() {
      return this.toJsonString();
   }

   public static final void setLabel(String label) {
      JsonMap.label = label;
   }

   public static final String getLabel() {
      return label;
   }
}
