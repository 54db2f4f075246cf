/*
 * Extends ProbeOption with three long counters. The counters are set only in the constructor and
 * are read through getters, while line and mode go to ProbeOption.
 */
package unnamed;

public class CounterRecord extends ProbeOption {
    private long firstCount;
    private long secondCount;
    private long thirdCount;

    /**
     * @return Returns the firstCount.
     */
    public long getFirstCount() {
        return firstCount;
    }

    /**
     * @return Returns the secondCount.
     */
    public long getSecondCount() {
        return secondCount;
    }

    /**
     * @return Returns the thirdCount.
     */
    public long getThirdCount() {
        return thirdCount;
    }

    /**
     * The three counts are stored as given, with no range checks.
     */
    public CounterRecord(String line, int mode, long firstCount, long secondCount, long thirdCount) {
        super(line, mode);
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
    }
}
