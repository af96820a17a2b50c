package com.dorvalia.one.adboost.model;

import java.io.Serializable;

/**
 * One image of a self ad: its path on the image server and its shape, "l" (landscape), "p"
 * (portrait) or "s" (square).
 */
public class SelfImageInfo implements Serializable {
    public String imgurl;
    public String imgtype;
}
