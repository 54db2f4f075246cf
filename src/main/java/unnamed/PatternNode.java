package unnamed;

/**
 * One link in a chain built from a wildcard pattern; kind 0 is a plain literal, 1 is "*" before a
 * literal, 2 is "." before a literal.
 */
class PatternNode {
     protected int kind;
     protected String literal;
     protected PatternNode prev;
     protected PatternNode next;
     private final WildcardMatcher owner;

     public PatternNode(WildcardMatcher owner, int kind, String literal) {
       this.owner = owner;
       this.literal = literal;
       this.kind = kind;
       prev = null;
       next = null;
     }

     public void setPrev(PatternNode prev) {
       this.prev = prev;
     }

     public void link(PatternNode next) {
       this.next = next;
       this.next.setPrev(this);
     }

     /**
      * Matches input from start to its end; every path must consume the whole string.
      */
     public boolean matches(String input, int start) {
       //  A null input never matches
      if (input == null) {
         return false;
       }

       int len = -1;

       switch (kind) {
         //  Exact literal: must appear at the current position
         case 0:
           // For example, literal "ab" at start 2 of "xxab" matches and the last node then needs
           // length 4.
           if (input.indexOf(literal, start) != start) {
             return false;
           }
           if (next == null) {
             if (input.length() != start + literal.length()) {
               return false;
             }
             else {
               return true;
             }
           }
           //  Evaluate next
           else {
             return next.matches(input, start + literal.length());
           }

           //  "*" wildcard followed by literal
           //  Treat last "*" pattern as match to end of string
         case 1:
           if (next == null) {
             if (literal.length() == 0) {
               return true;
             }
             // A trailing "*" with a literal only needs the input to end with that literal, e.g.
             // "*.txt" against "a.txt".
             len = input.lastIndexOf(literal.substring(0));
             if (len < start) {
               return false;
             }
             if (len + literal.length() != input.length()) {
               return false;
             }
             else {
               return true;
             }
           }
           //  Scan forward to find first match to next literal in sequence
           //  from "next" node
           else {
             start = input.indexOf(literal, start);

             if (start == -1) {
               return false;
             }

             //  Use next link if matching string leaves nothing to evaluate
             if (next.matches(input, start + literal.length())) {
               return true;
             }

             //  Reject match
             //  Retry the current node from the next input position
             else {
               // Backtracks: tries the next occurrence of the literal so a later split can let the
               // rest match.
               return matches(input, start + 1);
             }

           }

           //  "." wildcard followed by literal
         case 2:
           //  Period wildcard needs at least one input character
           if (input.length() < start + literal.length() + 1) {
             return false;
           }

           //  Period must be followed by literal match or no more literals
           if (literal.length() != 0 &&
               input.indexOf(literal, start + 1) != start + 1) {
             return false;
           }

           if (next == null) {
             if (input.length() != start + literal.length() + 1) {
               return false;
             }
             else {
               return true;
             }
           }
           //  Evaluate next
           else {
             return next.matches(input, start + literal.length() + 1);
           }
       }
       return false;
     }
   }
