/*
 * Lets an AclEntry be handled as a Valued: its text, equality and matching all defer to the
 * wrapped entry, and copyFrom takes over another wrapper's entry.
 */
package unnamed;

class AceWrapper implements Valued
{
   public AclEntry entry;

   public AceWrapper(AclEntry entry)
   {
      super();
      this.entry = entry;
   }

   public String toString()
   {
      return entry.toString();
   }

   public boolean equals(Object o)
   {
      if (o == null)
      {
         return false;
      }

      // Non-null arguments are cast to AceWrapper, so only wrappers are compared.
      AceWrapper ace = (AceWrapper)o;

      return entry.equals(ace.entry);
   }

   public boolean matches(Valued v)
   {
      return equals(v);
   }

   public Object clone()
   {
      Object clonedEntry = null;

      try
      {
         clonedEntry = super.clone();
      }
      catch (CloneNotSupportedException ex)
      {
         ex.printStackTrace();
      }

      return clonedEntry;
   }

   public void copyFrom(Valued v)
   {
      entry = ((AceWrapper)v).entry;
   }
}
