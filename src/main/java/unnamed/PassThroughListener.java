package unnamed;

/**
 * PassThroughListener is a singleton class that
 * allows all editing activities for a FormComponent,
 * without enforcing any constraints.
 *
 */

public final class PassThroughListener implements LoadApplyListener {
    /**
     * One shared stateless instance, since it keeps no per-component data.
     */
    private static PassThroughListener INSTANCE = new PassThroughListener();

    public static PassThroughListener getInstance() {
	return INSTANCE;
    }

    /**
     * Accepts every change and allows every component.
     */
    public void loadData(FormComponent component) throws ValueFormatException {}
    public boolean applyChanges(FormComponent component) throws ValueFormatException { return true; }
}
