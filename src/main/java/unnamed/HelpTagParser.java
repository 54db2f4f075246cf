/*
 * Collects help text from HTML comment markers into the loader's attributes map. A comment
 * starting with wd_hlp_b opens a block keyed by the text after its first space. The text and tags
 * inside the block are rebuilt into a buffer, and wd_hlp_e stores that buffer under the key. A
 * wd_sub_b comment inside a block appends its own text and pauses capturing until wd_sub_e resumes
 * it.
 */
package unnamed;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

class HelpTagParser extends HTMLEditorKit.ParserCallback {

	private final HtmlDocumentLoader owner;
	private boolean capturing;
	private boolean subCapturing;
	private String currentKey;
	private StringBuffer textBuffer;

	HelpTagParser(HtmlDocumentLoader owner) {
		this.owner = owner;
		capturing = false;
		subCapturing = false;
		currentKey = null;
		textBuffer = new StringBuffer();
	}

	private void dispatchComment(String comment) {
		if (comment.startsWith("wd_hlp_b")) {
			startHelpBlock(comment);
		} else if (comment.startsWith("wd_hlp_e")) {
			endHelpBlock(comment);
		} else if (comment.startsWith("wd_sub_b")) {
			startSubBlock(comment);
		} else if (comment.startsWith("wd_sub_e")) {
			endSubBlock(comment);
		}
	}

	private void startHelpBlock(String comment) {
		if (capturing) {
			// Only one block may be open at a time; a second start before the matching end throws.
			throw new RuntimeException("Nesting of WD tags not allowed: " + comment);
		}

		// Example: "wd_hlp_b intro" gives the key "intro". A comment with no space makes indexOf
		// return -1, and substring then throws.
		final int index = comment.indexOf(" ");
		currentKey = comment.substring(index).trim();
		// One buffer is reused for every block, so it is emptied at each start.
		textBuffer.setLength(0);
		capturing = true;
	}

	private void endHelpBlock(String comment) {
		if (!capturing) {
			// An end marker with no open block is ignored.
			return;
		}

		capturing = false;
		// new String copies the buffer, so clearing it for the next block leaves the stored text
		// alone. A repeated key replaces the earlier text.
		owner.attributes.put(currentKey, new String(textBuffer));
	}

	private void startSubBlock(String comment) {
		if (!capturing) {
			return;
		}
		final int index = comment.indexOf(" ");
		if (index >= 0) {
			String text = comment.substring(index).trim();
			appendString(text);
		}
		// With capturing off, the text and tags inside the sub block are dropped; only the marker
		// comment's own text is kept.
		capturing = false;
		subCapturing = true;
	}

	private void endSubBlock(String comment) {
		if (!subCapturing) {
			return;
		}
		capturing = true;
		subCapturing = false;
	}

	private void appendChars(char[] chars) {
		textBuffer.append(chars);
	}

	private void appendString(String s) {
		textBuffer.append(s);
	}

	private void appendBuffer(StringBuffer b) {
		textBuffer.append(b);
	}

	/**
	 * Rebuilds a start tag as "<name attributes>", using the attribute set's toString form for the
	 * attributes.
	 */
	private void appendTag(HTML.Tag tag, MutableAttributeSet attr) {
		StringBuffer temp = new StringBuffer("<");
		temp.append(tag.toString().trim());
		if (attr != null) {
			temp.append(" ");
			temp.append(attr.toString().trim());
		}
		temp.append(">");
		appendBuffer(temp);
	}

	public void handleComment(char[] data, int pos) {
		String s = new String(data).trim();
		// Only comments starting with wd_ are treated as markers. Any other comment is dropped,
		// even inside a block.
		if (s.startsWith("wd_")) {
			dispatchComment(s);
		}
	}

	public void handleError(String s, int i) {

	}

	public void flush() throws BadLocationException {

	}

	public void handleText(char[] data, int pos) {
		if (capturing) {
			appendChars(data);
		}
	}

	public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
		if (capturing) {
			appendTag(t, a);
		}
	}

	public void handleEndTag(HTML.Tag t, int pos) {
		if (capturing) {
			StringBuffer temp = new StringBuffer("</");
			temp.append(t.toString().trim());
			temp.append(">");
			appendString(temp.toString());
		}
	}

	public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
		if (capturing) {
			appendTag(t, a);
		}
	}
}
