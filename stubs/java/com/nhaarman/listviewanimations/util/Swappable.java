// Stand-in for ListViewAnimations' Swappable (com.nhaarman.listviewanimations.util.Swappable).
package com.nhaarman.listviewanimations.util;

public interface Swappable {

    void swapItems(int positionOne, int positionTwo);
}
