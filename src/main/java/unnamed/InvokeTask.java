/*
 * Runnable that passes its stored CalendarHolder to the handler's accept method on whichever
 * thread runs it.
 */
package unnamed;

/**
 *  Pairs a handler with data
 */
final class InvokeTask implements Runnable {
    private Handler          target;
    private CalendarHolder              arg;
    final private ExpiringCache outer;

    InvokeTask( ExpiringCache p_outer, Handler h, CalendarHolder a ) {
        target = h;
        arg = a;
        outer = p_outer;
    }

    public void run() {
        target.accept(arg);
    }
}
