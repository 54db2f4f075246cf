/*
 * Checks dotted four-part addresses whose parts are 0 to 255, and can also check chosen parts
 * against inclusive ranges.
 */
package unnamed;

import java.util.StringTokenizer;

public class IpAddressValidator {

   public IpAddressValidator() {}

   public static boolean isValidAddress(String text) {
      StringTokenizer tokenizer = new StringTokenizer(text, ".", true);
      int count = tokenizer.countTokens();

      if (count != 7) { return false; }

      while (tokenizer.hasMoreTokens()) {
	 try {
	    String token = tokenizer.nextToken();
	    // Parts longer than three characters fail before parsing, and "-1" parses but fails the
	    // range check.
	    if (token.length() > 3) { return false; }
	    int value = Integer.parseInt(token);
	    if (value < 0 || value > 255) { return false; }
	 } catch (NumberFormatException nfe) { return false; }

	 // Skips the dot that follows each number.
	 if (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
      }
      return true;
   }

   public static boolean matchesRanges(String text, int[] ranges) {
      int index = 0;
      int band = 0;
      int[] values = new int[4];

      // ranges holds triples of a 1-based part position, a minimum and a maximum; {1,10,10,
      // 4,1,254} requires the first part to be 10 and the last to be 1 to 254.
      if ((ranges.length % 3) != 0) { return false; }

      StringTokenizer tokenizer = new StringTokenizer(text, ".", true);
      int count = tokenizer.countTokens();

      if (count != 7) { return false; }

      while (tokenizer.hasMoreTokens()) {
	 try {
	    String token = tokenizer.nextToken();
	    if (token.length() > 3) { return false; }
	    int value = Integer.parseInt(token);
	    if (value < 0 || value > 255) { return false; }

	    values[index++] = value;
	 } catch (NumberFormatException nfe) {return false;}

	 if (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
      }

      while (band < ranges.length) {
	 int position = ranges[band];
	 // A position outside 1 to 4 fails the whole match.
	 if (position < 1 || position > 4) { return false; }
	 if ((values[position - 1] < ranges[band + 1]) || (values[position - 1] > ranges[band + 2])) { return false; }
	 band += 3;
      }

      return true;
   }
}
