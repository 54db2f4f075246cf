/*
 * Valued key wrapping a string. equals and matches both compare the wrapped strings, so a key
 * matches exactly the keys it equals. copyFrom overwrites the string from another StringKey.
 */
package unnamed;

class StringKey implements Valued {
    String value;

    protected StringKey(String value) {
        this.value = value;
   }
   public String toString() {
     return value;
   }
   public boolean equals(Object obj) {
     if (!(obj instanceof StringKey)) return false;
     StringKey key = (StringKey)obj;
     return this.value.equals(key.value);
   }
   public boolean matches(Valued other) {
     return this.equals(other);
   }
   public Object clone() {
     Object result = null;
     try {
       result = super.clone();
     }
     catch (CloneNotSupportedException ex) {
       ex.printStackTrace();
     }
     return result;
   }
   public void copyFrom(Valued obj) {
     // A non-StringKey argument makes this cast throw ClassCastException.
     StringKey source = (StringKey) obj;
     this.value = source.value;
   }
  }
