/*
 * Action that keeps its pane and, on initialize, passes itself to MapActions.showBounds.
 */
package unnamed;

class ShowBoundsAction extends ActionBase {

	private final TopologyPane context;

	ShowBoundsAction(TopologyPane context) {
		this.context = context;
	}

	public void initialize() {
		MapActions.showBounds(this);
	}
}
