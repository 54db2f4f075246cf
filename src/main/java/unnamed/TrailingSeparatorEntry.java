package unnamed;

/**
 *  An icon separator entry.
 */
public class TrailingSeparatorEntry extends AbstractEnabledMenu {

	public TrailingSeparatorEntry() {

		// Only the icon item is set, so the items stay null and the MenuEntry label stays null.
		setIconItem( new VersionedLabel("", "1600"), "" );
	}

}
