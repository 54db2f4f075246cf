/*
 * Filters text as it is inserted into a Swing text document, keeping or dropping each character by
 * whether it appears in a configured set. Two rules are held in fields. The leading rule applies
 * only to inserts at offset 0 and drops characters until one passes. The main rule applies to
 * every remaining character. The static applyFilter and applyLeadingFilter set the rules from
 * within the package, and insertString reads them and passes only the kept characters on to
 * PlainDocument.
 */
package unnamed;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The filter wrapper document
 */
public class LeadingCharFilterDocument extends PlainDocument
{
   /**
    * With 0, characters listed in filterChars are kept; with 1, unlisted ones are kept; any other
    * value makes both tests fail, so nothing is kept.
    */
   private int filterMode;
   private String filterChars = null;
   /**
    * Same meaning as filterMode but tested against leadingChars; while leadingChars is null the
    * leading rule is off.
    */
   private int leadingMode;
   private String leadingChars = null;
   
   LeadingCharFilterDocument(Object marker)
   {
      this();
   }

   private LeadingCharFilterDocument()
   {
      // These assignments set the fields to themselves and change nothing.
      filterMode = filterMode;
      filterChars = filterChars;
   }

   /**
    * mode 0 keeps only the listed characters. mode 1 keeps only unlisted ones.
    */
   private void setFilter(int mode, String chars)
   {
      filterMode = mode;
      filterChars = chars;
   }
   
   private void setLeadingFilter(int mode, String chars)
   {
      leadingMode = mode;
      leadingChars = chars;
   }

   public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
   {
      char[] source = str.toCharArray();
      // Sized to the input because at most every character is kept; index counts how many slots
      // are filled.
      char[] result = new char[source.length];

      int index = 0;
      boolean beep = true;

      // Counts the characters used up by the leading rule, the passing one included, so the main
      // filter starts right after them.
      int j = 0;

      // The leading rule applies only to inserts at offset 0. Characters are skipped until the
      // first one that passes.
      if(offset == 0 && leadingChars != null)
      {
         for(int i = 0; i < source.length; i++)
         {
            // Example: with leadingChars "-" and mode 0, inserting "a-5" drops "a" and keeps "-".
            // The rest of the string then goes to the main filter.
            boolean leading_ok = leadingChars.indexOf(source[i]) >= 0 ? leadingMode == 0 : leadingMode == 1;
            if(leading_ok)
            {
               result[index++] = source[i];

               j++; 
               break;
            }
            else 
            {
               // Beeps at most once per insert.
               if(beep)
               {
                  Toolkit.getDefaultToolkit().beep();
                  beep = false;
               }

               j++;
            }
         }
      }

      if(source.length > j)
      {
         for(int i = j; i < source.length; i++)
         {
            // filterChars must be set before any insert, or this throws a NullPointerException.
            boolean ok = filterChars.indexOf(source[i]) >= 0 ? filterMode == 0 : filterMode == 1;
            if(ok)
               result[index++] = source[i];
            else
            {
               if(beep)
               {
                  Toolkit.getDefaultToolkit().beep();
                  beep = false;
               }
            }
         }
      }
      
      // Only the kept characters are inserted. An all-rejected string inserts an empty string.
      str = new String(result, 0, index);

      // The caller's offset is used unchanged, so the kept characters land where the insert was
      // aimed even when some were dropped.
      super.insertString(offset, str, attr);
   }
   
   // friends :-)
   //
   static void applyFilter(LeadingCharFilterDocument doc, int mode, String chars)
   {
      doc.setFilter(mode, chars);
   }

   static void applyLeadingFilter(LeadingCharFilterDocument doc, int mode, String chars)
   {
      doc.setLeadingFilter(mode, chars);
   }
}
