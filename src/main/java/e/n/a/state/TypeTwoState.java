/*
 * Mutable int holder whose single check tests for the value 2.
 */
package e.n.a.state;

public class TypeTwoState {

    public int value;

    public TypeTwoState(int value) {
        this.value = value;
    }

    public boolean isValueTwo() {
        return 2 == value;
    }
}
