/*
 * An action whose initialize step passes itself to the controller supplied at construction.
 */
package unnamed;

public class DeviceAction extends ActionBase {

	private final ActionController controller;

	public DeviceAction(ActionController controller) {
		this.controller = controller;
	}

	@Override
	public void initialize() {
		this.controller.performAction(this);
	}

}
