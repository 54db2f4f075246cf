package unnamed;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A JEditorPane that uses the owner's editor kit for HTML content and
 * scrolls to named anchors.
 */
class AnchorEditorPane extends JEditorPane
{
  private final HelpWindow owner;

  AnchorEditorPane(HelpWindow owner)
  {
    this.owner = owner;
  }
  
  /** 
   * Replaces any HTMLEditorKit with the editor kit of the owner.
   */
  public void setEditorKit(EditorKit kit)
  {
    if(kit instanceof HTMLEditorKit)
    {
      // Every HTML document is shown with the owner's kit in place of the standard one.
      kit = HelpWindow.editorKitOf(owner);
    }
    super.setEditorKit(kit);
  }
  
  protected InputStream getStream(URL page) throws java.io.IOException
  {
    URLConnection conn = page.openConnection();

    String type = conn.getContentType();    // Get content type.
    if(type != null)
      setContentType(type);                 // Setup our JEditorPane.
    return conn.getInputStream();
  }
  
  /**
   * Scrolls the current display to the specified reference. A reference
   * is called an anchor in HTML since it specifies an NAME element within
   * the doc.  This will do nothing if the page is not an HTML doc.
   */
  public void scrollToReference(String reference)
  {
    // Paints first so layout is current before the anchor position is measured.
    paintImmediately(getBounds());

    Document document = getDocument();
    if(document instanceof HTMLDocument)
    {
      HTMLDocument doc = (HTMLDocument)document;
      HTMLDocument.Iterator iter = doc.getIterator(HTML.Tag.A);
      for(; iter.isValid(); iter.next())
      {
        AttributeSet a = iter.getAttributes();
        String nm = (String)a.getAttribute(HTML.Attribute.NAME);
        if(nm != null && nm.equals(reference))
        {
          // found it, scroll to it
          try
          {
            Rectangle r = modelToView(iter.getStartOffset());
            if(r != null)
            {
              // Uses the full visible height so the anchor scrolls to the top of the view.
              r.height = getVisibleRect().height;
              scrollRectToVisible(r);
            }
          }
          catch(javax.swing.text.BadLocationException ble)
          {
            // A failed lookup beeps; the loop still stops at the first matching anchor.
            getToolkit().beep();
          }
          break;
        }
      }
    }
  }
}
