// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

/** Geometry style holder: colour, width and kind. */
public class aq {

    private int color, width, kind;

    public aq a(int color) { this.color = color; return this; }

    public aq b(int width) { this.width = width; return this; }

    public aq d(int kind) { this.kind = kind; return this; }
}
