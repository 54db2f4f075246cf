package unnamed;

/**
 * NullListener is a singleton editor listener that
 * ignores all editing events of FormComponent objects.
 *
 */

public final class NullListener implements EditorEventListener {
    /**
     * Stateless, so one shared instance serves every component.
     */
    private static NullListener INSTANCE = new NullListener();

    public static NullListener getInstance() {
	return INSTANCE;
    }

    public void editingStarted(FormComponent component) {}
    public void editingStopped(FormComponent component) {}
    public void editingCanceled(FormComponent component) {}
}
