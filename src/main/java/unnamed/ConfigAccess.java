/*
 * Declares the calls a switch configuration client offers: the host name; lists of user names,
 * entries, groups and keys; single-value lookups; and entry changes that return a String result.
 * Every call except getHostName may throw CliException, which callers must handle.
 */
package unnamed;

import java.util.Vector;

/**
 * Alarm settings service of a switch (facility alarms, alarm profiles and their port bindings).
 */
public interface ConfigAccess {
    String getHostName();
    String[] listUserNames() throws CliException;
    Vector listEntries() throws CliException;
    String[] listGroups() throws CliException;
    String getValue(String fieldName) throws CliException;
    String getName(String name) throws CliException;
    String setEntry(String name, String level, String state) throws CliException;
    String addEntry(String name, String field, String state) throws CliException;
    String setFlag(String portName, String field, boolean flag) throws CliException;
    String removeEntry(String portName, String entry) throws CliException;
    String[] listKeys() throws CliException;
    String getEntry(String name, String type) throws CliException;
    String findEntry(String name, String type) throws CliException;
}
