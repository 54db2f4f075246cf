/*
 * Adapts a NamedTokenList to the Valued interface, mapping its tokens, name, value and timestamp
 * onto names, label, description and timeout.
 */
package unnamed;

class NamedTokenListWrapper implements Valued {

    private NamedTokenList wrapped;

    public NamedTokenListWrapper(final NamedTokenList wrapped) {
        this.wrapped = wrapped;
    }

    public String[] getNames() {
        return wrapped.getTokens();
    }

    public String getLabel() {
        return wrapped.getName();
    }

    public String getDescription() {
        return wrapped.getValue();
    }

    public Long getTimeout() {
        return wrapped.getTimestamp();
    }

    @Override
    public String toString() {
        return wrapped.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, not a subclass, and then defers to the wrapped list's
        // equals.
        if ((o != null) && o.getClass().equals(this.getClass())) {
            NamedTokenListWrapper mgw = (NamedTokenListWrapper) o;
            return (this.wrapped.equals(mgw.wrapped));
        }
        return false;
    }

    @Override
    public boolean matches(Valued val) {
        // Looser than equals: two wrappers match when their lists share name and value, whatever
        // their tokens or timestamp; a null name in this wrapper throws NullPointerException.
        if ((val != null) && val.getClass().equals(this.getClass())) {
            NamedTokenListWrapper avw = (NamedTokenListWrapper) val;
            return (this.wrapped.getName().equals(avw.wrapped.getName())) && (this.wrapped.getValue().equals(avw.wrapped.getValue()));
        }
        return false;
    }

    @Override
    public Object clone() {
        // The new wrapper holds a clone of the list rather than the list itself.
        final NamedTokenList cloned = (NamedTokenList) wrapped.clone();
        return new NamedTokenListWrapper(cloned);
    }

    @Override
    public void copyFrom(Valued obj) {
        // Takes over the other wrapper's list by reference, so both then share one list; an
        // argument of another class throws ClassCastException.
        wrapped = ((NamedTokenListWrapper) obj).wrapped;
    }
}
