/*
 * Ties an AlarmStatusPanel to a RefreshTimer built from that panel's context: attach sets an
 * interval of 5000, registers the panel and starts the timer, and detach unregisters the panel.
 */
package unnamed;

class ListenerHolder
{
    private final AlarmStatusPanel owner;
    RefreshTimer cache;
    
    ListenerHolder(final AlarmStatusPanel owner) {
        this.owner = owner;
        cache = new RefreshTimer(AlarmStatusPanel.getContext(this.owner));
    }
    
    void attach(final PageBase basePanel) {
        cache.setInterval(5000);
        cache.addListener(owner);
        cache.start();
    }
    
    void detach() {
        cache.removeListener(owner);
    }
}
