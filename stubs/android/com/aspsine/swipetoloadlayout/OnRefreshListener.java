// Stand-in for the swipetoloadlayout library (not served): the refresh callback that the pages implement.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
