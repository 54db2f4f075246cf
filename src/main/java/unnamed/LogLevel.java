package unnamed;

/**
 * A logging level together with the thresholds used to decide whether
 * INFO or debugging information should be displayed.
 * <p>
 * There are five predefined logging levels, numbered 0 to 4, which can be
 * obtained through the static method forLevel(int):
 * <ul>
 * <li>LEVEL_OFF: level 0
 * <li>LEVEL_ERROR: level 1
 * <li>LEVEL_WARN: level 2
 * <li>LEVEL_INFO: level 3
 * <li>LEVEL_DEBUG: level 4 and any other value
 * </ul>
 * </p>
 * 
 * 
 */
public class LogLevel
{
    /**
     * predefined level 0.
     */
    private static LogLevel LEVEL_OFF = new LogLevel(0);
    
    /**
     * predefined level 1.
     */
    private static LogLevel LEVEL_ERROR = new LogLevel(1);
    
    /**
     * predefined level 2.
     */
    private static LogLevel LEVEL_WARN = new LogLevel(2);
    
    /**
     * predefined level 3.
     */
    private static LogLevel LEVEL_INFO = new LogLevel(3);
    
    /**
     * predefined level 4.
     */
    private static LogLevel LEVEL_DEBUG = new LogLevel(4);
    
    private int level;
    private int infoThreshold;
    private int debugThreshold;
    
    /**
     * static method to get the corresponding predefined LogLevel object of a logging level.
     * @param level the logging level; values other than 0 to 3 give level 4
     * @return a LogLevel corresponding to the level passed
     */
    public static LogLevel forLevel(int level)
    {
        LogLevel l;
        // Negative and out-of-range values fall to the default and give the debug level.
        switch(level)
        {
            case 0:
                l = LogLevel.LEVEL_OFF;
                break;
            case 1:
                l = LogLevel.LEVEL_ERROR;
                break;
            case 2:
                l = LogLevel.LEVEL_WARN;
                break;
            case 3:
                l = LogLevel.LEVEL_INFO;
                break;
            default:
                l = LogLevel.LEVEL_DEBUG;
        }
        
        return l;
    }

    /**
     * created the LogLevel object with level specified.
     * <code>infoThreshold</code> will be set to 1 and <code>debugThreshold</code>
     * will be set to 15 by default.
     * @param level the logging level
     */
    public LogLevel(int level)
    {
        // Every predefined level uses thresholds 1 and 15; the level number itself does not change
        // them.
        this(level, 1, 15);
    }
    
    /**
     * created the LogLevel object with level and thresholds specified.
     * @param level the logging level
     * @param infoThreshold a value that at which degree should level INFO information be displayed
     * @param debugThreshold a value that at which degree should debugging information be displayed
     */
    public LogLevel(int level, int infoThreshold, int debugThreshold)
    {
        this.level = level;
        this.infoThreshold = infoThreshold;
        this.debugThreshold = debugThreshold;
    }
    
    /**
     * get the logging level of this LogLevel instance.
     * @return the logging level
     */
    public int getLevel()
    {
        return this.level;
    }
    
    /**
     * check if the INFO information at some degree should be
     * displayed or not.
     * @param level a value indicates at which degree the information is set 
     * @return <code>true</code> if the information should be displayed,
     * <code>false</code> otherwise
     */
    public boolean meetsInfo(int level)
    {
        // Compares against the info threshold only; the level field plays no part, so with the
        // default 1 any degree of 1 or more passes.
        return level >= this.infoThreshold;
    }
    
    /**
     * check if the debugging information at some degree should be
     * displayed or not.
     * @param level a value indicates at which degree the information is set 
     * @return <code>true</code> if the information should be displayed,
     * <code>false</code> otherwise
     */
    public boolean meetsDebug(int level)
    {
        // With the default threshold 15, only degrees of 15 or above pass.
        return level >= this.debugThreshold;
    }
}
