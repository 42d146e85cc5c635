/*
 * Defers a LoginHistory.record call: the constructor captures the history, a recipient and a
 * message, and run turns the message into a String only when executed and records it for that
 * recipient.
 */
package welsara;

final class d1 implements Runnable {
    protected final transient CommandSender2 recipient;
    protected final transient CharSequence message;
    protected final transient LoginHistory dispatcher;

    d1(LoginHistory loginHistory, CommandSender2 commandSender2, CharSequence charSequence) {
        this.dispatcher = loginHistory;
        this.recipient = commandSender2;
        this.message = charSequence;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.record(this.recipient, this.message.toString());
    }

    static {
        // Spins forever when the class has been renamed
        while (!d1.class.getName().endsWith("s.d1")) {
        }
        while (!d1.class.getName().equals("welsara.d1")) {
        }
    }
}
