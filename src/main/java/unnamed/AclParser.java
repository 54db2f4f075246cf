/*
 * Splits device access-list output into AccessList rules. The constructor tokenizes the text on
 * whitespace. A "Standard" or "Extended" token opens a new rule, and the tokens after it give the
 * rule's type and name. All other tokens gather in a buffer that AccessListEntryParser turns into
 * that rule's entries when the next header or the end of input arrives. Finished rules collect in
 * a Vector that getRules returns, while isPlainToken screens names and isInteger sets the named
 * flag.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

public class AclParser
{
	/**
	 * Rules in the order their headers appear.
	 */
	private Vector rules;
	/**
	 * Rule whose header was read last; its entries are attached only when the following header or
	 * the end of input closes it.
	 */
	private AccessList currentRule;

	public AclParser(String result)
	{
		rules = new Vector();
		currentRule = null;

		StringTokenizer tokenizer = new StringTokenizer(result);
		String token = null;
		String tempString = null;

		rules.clear();
		StringBuffer aclEntry = new StringBuffer();
		boolean nameIsBad = false;
		while (tokenizer.hasMoreTokens())
		{
			token = tokenizer.nextToken();
			if (token.equalsIgnoreCase("Standard") ||
				token.equalsIgnoreCase("Extended"))
			{

				// Closes the previous rule before starting a new one; a rule whose name failed
				// isPlainToken is dropped here instead of being added.
				if (nameIsBad == false && currentRule != null)
				{
					if (aclEntry.length() != 0)
					{
						AccessListEntryParser entryParser = new AccessListEntryParser(aclEntry.
							toString(), currentRule.type);
						currentRule.entries = entryParser.getEntries();
					}
					rules.add(currentRule);
				}
				aclEntry = new StringBuffer();
				nameIsBad = false;
				currentRule = new AccessList();

				// read type and name
				tempString = token;
				token = tokenizer.nextToken();
				// Header pairs map to type codes: "Standard IP" is 0, "Extended IP" is 1 and
				// "Extended MAC" is 2; the code is handed to AccessListEntryParser.
				if (tempString.equalsIgnoreCase("Standard") &&
					token.equalsIgnoreCase("IP"))
				{
					currentRule.type = 0;
				}
				else if (tempString.equalsIgnoreCase("Extended") &&
						 token.equalsIgnoreCase("IP"))
				{
					currentRule.type = 1;
				}
				else if (tempString.equalsIgnoreCase("Extended") &&
						 token.equalsIgnoreCase("MAC"))
				{
					currentRule.type = 2;
				}
				else if (token.equalsIgnoreCase("Bridging"))
				{
					// A Bridging header leaves the new rule without reading any access, list or
					// name tokens.
					continue;
				}
				else
				{
					// Any other header ends parsing; rules already added are kept and the new one
					// is lost.
					System.out.println("AclParser: Something is wrong");
					return;
				}
				// For a header such as "Extended IP access list 101", the kind and "IP" are
				// already consumed, so the name is the third token from here.
				token = tokenizer.nextToken(); //access
				token = tokenizer.nextToken(); //list
				currentRule.name = tokenizer.nextToken(); //name
				if (isPlainToken(currentRule.name) == false)
				{
					nameIsBad = true;
					continue;
				}
				// A name that parses as an integer, such as "101", sets named to true; a name such
				// as "web" sets it to false.
				if (isInteger(currentRule.name))
					currentRule.named = true;
				else
					currentRule.named = false;
			}
			else
			{
				// Each token is followed by one space, so the entry parser gets the body with its
				// whitespace collapsed.
				aclEntry = aclEntry.append(token).append(" ");
			}
		}
		// update for the last entry
		if (currentRule != null)
		{
			if (aclEntry.length() != 0)
			{
				AccessListEntryParser entryParser = new AccessListEntryParser(aclEntry.toString(),
					currentRule.type);
				currentRule.entries = entryParser.getEntries();
			}
			rules.add(currentRule);
		}
	}


	/**
	 * Any string that Integer.parseInt rejects gives false, including null, "+" and values beyond
	 * int range.
	 */
	static boolean isInteger(String str)
	{
		try
		{
			Integer.parseInt(str);
			return true;
		}
		catch (NumberFormatException numberformatexception)
		{
			return false;
		}
	}

	public Vector getRules()
	{
		return rules;
	}

	/**
	 * Rejects null and names that begin with most punctuation marks. '%', '+', '\\' and '/' are
	 * rejected anywhere, and a space is rejected anywhere after the first character. For example
	 * "acl_1" passes, while "_acl" and "a/b" fail.
	 */
	private boolean isPlainToken(String str)
	{
		if (str == null)
			return false;
		if (str.indexOf('`') == 0 || str.indexOf('~') == 0 ||
			str.indexOf('!') == 0 || str.indexOf('@') == 0 ||
			str.indexOf('#') == 0 || str.indexOf('$') == 0 ||
			str.indexOf('%') >= 0 || str.indexOf('^') == 0 ||
			str.indexOf('&') == 0 || str.indexOf('*') == 0 ||
			str.indexOf('(') == 0 || str.indexOf(')') == 0 ||
			str.indexOf('-') == 0 || str.indexOf('_') == 0 || //we allow: in middle
			str.indexOf('+') == 0 || str.indexOf('+') >= 0 ||
			str.indexOf('[') == 0 || str.indexOf('{') == 0 ||
			str.indexOf(']') == 0 || str.indexOf('}') == 0 ||
			str.indexOf('\\') >= 0 || str.indexOf('|') == 0 ||
			str.indexOf(' ') > 0 || //we allow: at beginning
			str.indexOf(':') == 0 || str.indexOf(';') == 0 ||
			str.indexOf('\"') == 0 || str.indexOf('\'') == 0 ||
			str.indexOf('<') == 0 || str.indexOf('>') == 0 ||
			str.indexOf(',') == 0 || str.indexOf('.') == 0 ||
			str.indexOf('?') == 0 ||
			str.indexOf('/') >= 0)
			return false;
		else
			return true;
	}

}
