/*
 * Accepts only entries whose menu is neither hidden nor enabled, and rejects every other entry.
 */
package unnamed;

class VisibleItemFilter implements ElementFilter {
	private final AbstractMenuBuilder context;

	VisibleItemFilter(AbstractMenuBuilder menuContext) {
		context = menuContext;
	}

	public boolean accepts(MenuEntry entry) {
		MenuBase item = entry.getMenu();
		if (item.isHidden() || item.isEnabled()) {
			return false;
		}
		return true;
	}
}
