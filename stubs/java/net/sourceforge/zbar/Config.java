// Stand-in for ZBar's Config: the scanner settings that ImageScanner.setConfig takes.
package net.sourceforge.zbar;

public class Config {
    /** Scan every n-th pixel column. */
    public static final int X_DENSITY = 1;
    /** Scan every n-th pixel row. */
    public static final int Y_DENSITY = 2;
}
