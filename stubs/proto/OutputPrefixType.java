// Stand-in for the key library's output prefix types with their wire numbers.
package proto;

public enum OutputPrefixType {
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4);

    private final int number;

    OutputPrefixType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
