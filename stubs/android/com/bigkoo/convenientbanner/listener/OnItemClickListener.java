// Stand-in for the convenientbanner library (not served): the banner's item click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
