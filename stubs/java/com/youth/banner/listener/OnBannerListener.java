// Stand-in for the com.youth.banner library, which no registry reached here serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page at position 0..n-1. */
    void OnBannerClick(int position);
}
