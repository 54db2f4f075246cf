/*
 * Package-private class with no fields or behaviour, only a no-argument constructor.
 */
package unnamed;

class EmptyHolder2 {
    EmptyHolder2() {
    }
}
