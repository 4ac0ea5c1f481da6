// Stand-in for ListViewAnimations' Swappable under its obfuscated name.
package d.g.a.e;

public interface f_2 {

    /** swapItems. */
    void c(int positionOne, int positionTwo);
}
