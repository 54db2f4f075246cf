/*
 * A checked exception that carries only a message, handed on to Exception.
 */
package unnamed;

public class ConfigException extends Exception {
    public ConfigException(String msg){
        super(msg);
    }
}
