/*
 * Single-method task whose run may throw any checked exception.
 */
package unnamed;

interface ThrowingTask {
    void run() throws Exception;
}
