/*
 * Pairs a mutable enabled flag with the PingAndTrace that owns it.
 */
package unnamed;

class StateHolder {
    boolean enabled;
    private final PingAndTrace owner;

    StateHolder(PingAndTrace _owner, boolean _enabled) {
        owner = _owner;
        enabled = _enabled;
    }
}
