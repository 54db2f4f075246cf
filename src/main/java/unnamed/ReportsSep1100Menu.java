/*
 * Declares a Reports menu entry with no bound class by handing the toggle base an empty name and
 * the two-label path Reports > Sep1100.
 */
package unnamed;

/**
 *  A separator entry in the "Reports" menu.
 */
public class ReportsSep1100Menu extends AbstractToggleMenu {

	public ReportsSep1100Menu() {

		VersionedLabel[] items = new VersionedLabel[] {
		                new VersionedLabel("Reports", "700"),
		                new VersionedLabel("Sep1100", "1100")
		                };

		// An empty name means no component is created for this separator.
		setNameAndItems("", items);
	}
}
