/*
 * HTML editor kit whose new documents load synchronously, so the page is parsed before loading
 * returns.
 */
package unnamed;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

class AsyncHtmlEditorKit extends HTMLEditorKit
{
	private final HelpWindow owner;


	AsyncHtmlEditorKit(HelpWindow owner)
	{
		this.owner = owner;
	}


	/**
	 * Overriden method.
	 */
	public Document createDefaultDocument()
	{
		Document doc = super.createDefaultDocument();
		// Only an HTMLDocument has the load-priority setter; any other document is returned
		// unchanged.
		if (doc instanceof HTMLDocument)
		{
			HTMLDocument hdoc = (HTMLDocument) doc;
			// a negative priority makes the document load synchronously
			hdoc.setAsynchronousLoadPriority(-1);
		}
		return doc;
	}
}
