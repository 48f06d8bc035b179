package com.baidu.location;

/**
 * Stand-in for a Baidu location point of interest (the location service is not rebuilt). A failed
 * fix carries none.
 */
public interface Poi {
    String getId();

    String getName();

    double getRank();
}
