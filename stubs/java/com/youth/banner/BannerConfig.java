// Stand-in for the com.youth.banner library, which no registry reached here serves.
package com.youth.banner;

public class BannerConfig {
    /** Indicator dots centred under the pages. */
    public static final int CENTER = 6;
}
