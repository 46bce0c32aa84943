// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

/** Style holder: colour and width. */
public class ao {

    private int color, width;

    public ao a(int color) { this.color = color; return this; }

    public ao b(int width) { this.width = width; return this; }
}
