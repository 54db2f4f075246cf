package unnamed;

/**
 * Class that lets you match strings to patterns with wildcards.
 * 
 */
public class WildcardMatcher {

  /**
   * The pattern to match against.
   */
  protected String pattern;

  /**
   * The first node in the linked list.
   */
  protected PatternNode head;

  /**
   * The last node in the linked list.
   */
  protected PatternNode tail;

  /**
   * Create a <code>WildcardMatcher</code> for the passed in pattern.
   * 
   * @param pattern the pattern to compare strings to.
   */
  public WildcardMatcher(final String pattern) {
    this.pattern = pattern;

    compile();
  }

  /**
   * Split the pattern into segments at each wildcard.
   * This is done automatically by the constructor.
   */
  protected void compile() {
    if (pattern == null) { return; }

    int start = 0;
    // 0 for the leading segment, 1 after a '*', 2 after a '?'
    int type = 0;

    for (int i = 0; i < pattern.length(); i++) {
      final char character = pattern.charAt(i);

      if (character == '*') {
        start = addSegment(type, start, i);

        type = 1;
      } else if (character == '?') {
        start = addSegment(type, start, i);

        type = 2;
      }
    }

    // The last segment is always added, even when it is empty, so a pattern that ends in a
    // wildcard still ends its list with a node.
    addSegment(type, start, pattern.length());
  }

  private int addSegment(final int type, final int start, final int i) {
    final PatternNode node = new PatternNode(this, type,
        pattern.substring(start, i));

    if (head == null) {
      head = node;
    } else {
      tail.link(node);
    }

    tail = node;
    // Returns the index just past the wildcard, which is where the next segment starts.
    return i + 1;
  }

  /**
   * Check whether <code>input</code> matches the pattern.
   * @param input the string to compare to the pattern.
   * @return true if <code>input</code> matches the pattern, false if
   *          not.
   */
  public boolean matches(final String input) {
    // A null pattern builds no nodes, so head stays null and this call throws a
    // NullPointerException.
    return head.matches(input, 0);
  }

}
