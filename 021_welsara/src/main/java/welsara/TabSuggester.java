/*
 * Contract over a CommandBase and an argument array: suggest receives an output list, suggestCount
 * returns an int count, describe returns a CharSequence.
 */
package welsara;

import java.util.Collection;
import java.util.List;

interface TabSuggester {
    void suggest(CompletionContext context, String[] args, List out, CommandBase command);

    int suggestCount(CommandBase command, String[] args, Collection extras);

    CharSequence describe();
}
