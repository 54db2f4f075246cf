/*
 * Fixed set of seventeen menu ids, filled once in the constructor and needing no device. Its
 * features() comes straight from IdSet as a read-only sorted view, so every instance reports the
 * same ids.
 */
package unnamed;

public class ToolIdSet extends IdSet { 
	
	public ToolIdSet() {
		super();


		addId("unnamed.CmsPageSetupMenu");
		addId("unnamed.CmsPrintPreviewMenu");
		addId("unnamed.CmsPrintMenu");
		addId("unnamed.CmsMenuEntry");
		addId("unnamed.PreferencesMenu");
		addId("unnamed.WindowMenuEntry");
		addId("unnamed.PlaceholderMenu");
		addId("unnamed.HelpActiveWindowMenu");
		addId("unnamed.HelpWhatsNewMenu");
		addId("unnamed.LegendMenuEntry");
		addId("unnamed.HelpContentsMenuEntry");
		addId("unnamed.CmsSeparatorMenu");
		addId("unnamed.CmsSep600Menu");
		addId("unnamed.HelpMenuEntry");
		addId("unnamed.HelpSeparatorMenu");
		addId("unnamed.TrailingSeparatorEntry");
		addId("unnamed.BlankMenu");
	}
}
