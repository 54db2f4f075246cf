/*
 * Holds two int values and a kind code; kind 1 counts as a member of both set two and set three,
 * kind 2 only of set two and kind 3 only of set three, each reported as 1 or 0.
 */
package unnamed;

public class ValueTriple {
   // values
   public int first;
   public int second;
   public int kind;

   public ValueTriple(int v1, int v2, int matchKind) {
      first = v1;
      second = v2;
      kind = matchKind;
   }

   public ValueTriple(ValueTriple other) {
      first = other.first;
      second = other.second;
      kind = other.kind;
   }

   public int getFirst() {
      return first;
   }

   public int getSecond() {
      return second;
   }

   public int matchesSetTwo() {
      if ((kind == 2) || (kind == 1)) { return 1; }
      return 0;
   }

   public int matchesSetThree() {
      if ((kind == 3) || (kind == 1)) { return 1; }
      return 0;
   }
}
