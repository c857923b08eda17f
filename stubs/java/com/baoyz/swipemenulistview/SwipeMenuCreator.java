// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry serves:
// fills the swipe menu of a list row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
