/*
 * Replaces every literal occurrence of a target string in a text. Each target is compiled once
 * into a literal Pattern and kept in a map shared through MapCache, so later calls reuse it.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegexReplacer {

   public final String replace(Object text, Object target, Object replacement) {
      return this.replaceMatches(text.toString(), target.toString(), replacement);
   }

   public final String replaceMatches(String text, String target, Object replacement) {
      CharSequence sequence = (CharSequence)text;
      boolean empty;
      if (sequence.length() == 0) {
         empty = true;
      } else {
         empty = false;
      }

      // Empty text, or text in which TextSearch finds no target, comes back as the same string and
      // the cache is left alone.
      if (!empty && TextSearch.contains((CharSequence)text, (CharSequence)target, false, 2, (Object)null)) {
         Map cache = MapCache.getCache();
         if (cache == null) {
            cache = (Map)(new ConcurrentHashMap<>());
            MapCache.setCache(cache);
         }

         Pattern pattern = (Pattern)cache.get(target);
         if (pattern == null) {
            pattern = this.compilePattern(target);
         }

         // quoteReplacement keeps $ and backslash in the replacement literal, and String.valueOf
         // turns a null replacement into the text null.
         return pattern.matcher((CharSequence)text).replaceAll(Matcher.quoteReplacement(String.valueOf(replacement)));
      } else {
         return text;
      }
   }

   private final Pattern compilePattern(String target) {
      // flag 16 is Pattern.LITERAL
      Pattern pattern = Pattern.compile(target, 16);
      Map cache = MapCache.getCache();
      if (cache != null) {
         // Once the map holds more than 512 entries it is emptied before the new pattern goes in,
         // which bounds its size but forces patterns to be compiled again.
         if (cache.size() > 512) {
            cache.clear();
         }

         cache.put(target, pattern);
         return pattern;
      } else {
         throw new AssertionError();
      }
   }

   private RegexReplacer() {
   }

   public RegexReplacer(ConstructorMarker marker) {
      this();
   }
}
