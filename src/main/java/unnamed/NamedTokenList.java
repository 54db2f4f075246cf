package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A token list whose spec string "all" means unrestricted; otherwise the tokens are the
 * whitespace-separated words of the spec.
 */
public class NamedTokenList implements Cloneable {
    /*
     * Abstraction to represent a token list with a name and prefix.
     */
    private String name;
    private String value;
    private String spec;
    private ArrayList tokens;
    private Long timestamp;

    /*
     * Creates a token list with the specified name and prefix.
     * @param name the name of the token list.
     * @param value the prefix of the token list.
     */
    public NamedTokenList(String name, String value) {
        // An empty spec gives an empty token list.
        this(name, value, "");
    }

    /*
     * Creates a token list with the specified name, prefix, and token list.
     * @param name the name of the token list.
     * @param value the prefix of the token list.
     * @param tokenSpec the token list.
     */
    public NamedTokenList(String name, String value, String tokenSpec) {
        this.name = name;
        this.value = value;
        // The spec is trimmed and lowercased, while the "all" test below reads the raw argument,
        // so " ALL " is parsed as the token "all".
        spec = tokenSpec.trim().toLowerCase();
        tokens = new ArrayList();
        timestamp = null;

        // When the spec is "all" the token list stays empty until setTokens fills it.
        if (tokenSpec.equals("all") == true) {
            return;
        }

        StringTokenizer stringtokenizer = new StringTokenizer(spec);

        while (stringtokenizer.hasMoreTokens()) {
            tokens.add(stringtokenizer.nextToken());
        }
    }

    /*
     * Updates the selection from the specified set of check boxes.
     * Elements that are not check boxes are skipped.
     * @param selection the selected check boxes.
     */
    public void updateSelection(Vector selection) {
        // The spec is rebuilt with a trailing space, for example "a b ", and only checked boxes
        // add tokens.
        Iterator iterator = selection.iterator();
        CheckBoxField checkboxfield = null;
        spec = "";
        tokens.clear();

        try {
            while (iterator.hasNext() == true) {
                Object element = iterator.next();

                if (!(element instanceof CheckBoxField)) {
                    continue;
                }

                checkboxfield = (CheckBoxField) element;

                String s1 = checkboxfield.getLabel();

                if (checkboxfield.getPendingValue() == true) {
                    tokens.add(s1);
                    spec = spec + s1 + " ";
                }
            }
        } catch (ClassCastException classcastexception) {
        }
    }

    /*
     * Set the timestamp of this NamedTokenList.
     * @param ts a non-null Long represents the event timestamp;
     *        null means there is no timestamp for this info.
     */
    public void setTimestamp(Long ts) {
        timestamp = ts;
    }

    /*
     * Assigns the specified token list to this instance, only when
     * the current spec is "all".
     * <em>Does not verify the tokens.</em>
     * @param newTokens the token list.
     */
    public void setTokens(List newTokens) {
        // Ignored unless the spec is still "all"; once applied, the spec changes, so a second call
        // does nothing.
        if (newTokens == null || spec.equals("all") == false) {
            return;
        }

        Iterator iterator = newTokens.iterator();
        tokens.clear();
        spec = "";

        while (iterator.hasNext() == true) {
            // Every element must be a String, otherwise a ClassCastException is thrown part way
            // through, leaving the tokens partly replaced.
            String s1 = (String) iterator.next();
            tokens.add(s1);
            spec = spec + s1 + " ";
        }
    }

    /*
     * Gets the token list.
     * @return the token list.
     */
    public String[] getTokens() {
        // Returns a new array, so changes to it do not affect this list.
        return (String[]) tokens.toArray(new String[0]);
    }

    /*
     * Gets the name.
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /*
     * Gets the prefix.
     * @return the prefix.
     */
    public String getValue() {
        return value;
    }

    /*
     * Get the timestamp of this NamedTokenList.
     * @return the timestamp as a Long;
     *        null means there is no timestamp for this info.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /*
     * Returns a string representation of this instance.
     * @return the string.
     */
    public String toString() {
        // Fails if name is null; null value or spec parts are omitted.
        StringBuffer stringbuffer = new StringBuffer(name);

        if (value != null) {
            stringbuffer.append(' ').append(value);
        }

        if (spec != null) {
            stringbuffer.append(' ').append(spec);
        }

        return stringbuffer.toString();
    }

    /*
     * Tests this object for equality with another.
     * @param other the other instance.
     * @return <code>true</code> if the object is equal to this one,
     *         <code>false</code> otherwise.
     * <p>
     * Most of the fields are compared for equality, the token list is compared
     * for set equivalence, but a null value, or a null timestamp on this
     * instance, is always considered to match.
     */
    public boolean equals(Object other) {
        // The classes must match exactly, so a subclass instance never equals a base instance.
        if (other == null || other.getClass().equals(getClass()) == false) {
            return false;
        }

        NamedTokenList namedtokenlist = (NamedTokenList) other;
        boolean flag = name.equals(namedtokenlist.name);

        // A null value on either side skips the value comparison.
        if (value != null && namedtokenlist.value != null) {
            flag &= value.equals(namedtokenlist.value);
        }

        if (flag == false) {
            return false;
        }

        // Only a non-null timestamp on this side is compared, so this method is not symmetric.
        if (timestamp != null && timestamp.equals(namedtokenlist.timestamp)
                == false) {
            return false;
        }

        // Equal sizes plus containment are checked, so duplicates can make [a,a] equal [a,b] in
        // one direction only.
        flag = tokens.size() == namedtokenlist.tokens.size();

        if (flag == true) {
            Iterator iterator = tokens.iterator();
            String s1 = "";

            while (iterator.hasNext() == true && flag == true) {
                s1 = (String) iterator.next();
                flag &= namedtokenlist.tokens.contains(s1);
            }
        }

        return flag;
    }

    /*
     * Does a shallow copy of this instance.
     * @return the copy.
     */
    public Object clone() {
        // The constructor parses the spec, then the tokens and spec are replaced with copies of
        // this instance's.
        NamedTokenList namedtokenlist = new NamedTokenList(name, value, spec);
        namedtokenlist.tokens = (ArrayList) tokens.clone();
        namedtokenlist.spec = new String(spec);

        if (timestamp != null) {
            namedtokenlist.timestamp = new Long(timestamp.longValue());
        }

        return namedtokenlist;
    }
}
