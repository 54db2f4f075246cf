/*
 * Bundles a StringBuffer, a start position and a text string, readable only through static getters
 * taking the instance. The buffer is shared by reference, and the extra Object argument of the
 * package constructor is ignored.
 */
package unnamed;

class TextFragment {
	
	private StringBuffer buffer;
	private int start;
	private String text;

	private TextFragment(StringBuffer buffer, int start, String content) {
		this.buffer = buffer;
		this.start = start;
		this.text = content;
	}

	TextFragment(StringBuffer buffer, int start, String content, Object access) {
		this(buffer, start, content);
	}

	static String getText(TextFragment fragment) {
		return fragment.text;
	}

	static StringBuffer getBuffer(TextFragment fragment) {
		return fragment.buffer;
	}

	static int getStart(TextFragment fragment) {
		return fragment.start;
	}

}
