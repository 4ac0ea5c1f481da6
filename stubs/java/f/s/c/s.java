// Stand-in for an outside library's record under its obfuscated name: r() gives its text.
package f.s.c;

public class s {
    private final String text;

    public s(String text) {
        this.text = text;
    }

    public String r() {
        return text;
    }
}
