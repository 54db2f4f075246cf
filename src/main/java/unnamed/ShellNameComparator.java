package unnamed;

import java.util.Comparator;

/**
 * Compares names, sorting junction shells first; the given key is compared as its replacement.
 * Arguments that are not both strings compare as less.
 */
class ShellNameComparator implements Comparator {

    private final String key;
    private final String replacement;

    ShellNameComparator(String _key, String _replacement) {
        key = _key;
        replacement = _replacement;
    }

    public int compare(Object o1, Object o2) {

        // Non-string arguments always give -1, even against themselves, so this order is not
        // symmetric for them.
        int rval = -1;

        if (o1 instanceof String && o2 instanceof String) {
            String s1 = (String) o1;
            String s2 = (String) o2;

            // The key is compared as the replacement text, so its order depends only on the
            // replacement.
            if (s1.equals(key)) {
                s1 = new String(replacement);
            } else if (s1.startsWith("zJUNCTION_SHELL")) {
                // Prefixing a NUL character makes shell names sort before any name whose first
                // character is above NUL.
                s1 = new StringBuffer().append("\0").append(s1).toString();
            }

            if (s2.equals(key)) {
                s2 = new String(replacement);
            } else if (s2.startsWith("zJUNCTION_SHELL")) {
                s2 = new StringBuffer().append("\0").append(s2).toString();
            }

            rval = s1.compareTo(s2);
        }

        return rval;
    }
}
