/*
 * Reports a size and combines two integers into one.
 */
package unnamed;

public interface PairScorer {
    int size();

    int combine(int left, int right);
}
