package welsara;

/** A command whose messages are filled from a template: CommandBase under the name its tasks use. */
interface TemplatedCommand {
}
