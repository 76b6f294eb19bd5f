/*
 * Mutable int holder whose single check tests for the value 1.
 */
package e.n.a.state;

public class TypeOneState {

    public int value;

    public TypeOneState(int value) {
        this.value = value;
    }

    public boolean isValueOne() {
        return 1 == value;
    }
}
