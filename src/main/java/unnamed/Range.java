package unnamed;

// A class used to represent ranges of values:
public class Range
{
     // Internal data:
     int low;
     int high;

     // Constructors:
     public Range() {}
     public Range(int low0, int high0) {low = low0; high = high0;}

     // Methods used to set range data:
     public void setLow(int low0) {low = low0;}
     public void setHigh(int high0) {high = high0;}

     // Methods used to retrieve range data:
     public int getLow() {return low;}
     public int getHigh() {return high;}

     // Method used to determine if a value falls within the range:

     public boolean contains(int val)
     {
         // Both ends are included; for example, [2 - 5] contains both 2 and 5.
         if (low <= val && val <= high) return true;
         else return false;
     }

     // Returns a textual representation of the range:
     public String toString() {return new StringBuffer().append("[").append(getLow()).append(" - ").append(getHigh()).append("]").toString();}
}
