/*
 * Holds sixteen privilege level strings, "0" to "15", in ascending order, shared through one
 * static array.
 */
package unnamed;

/**
 * The privilege levels that a local user, a terminal line or an enable password can have, lowest
 * first.
 */
class Privileges {
    static final String[] levels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
}
