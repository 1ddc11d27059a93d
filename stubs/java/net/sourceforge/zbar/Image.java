// Stand-in for ZBar's Image: a camera frame of width x height in a named format. "Y800" (or
// "GREY") is 8-bit luminance, one byte a pixel; the first width * height bytes are read.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
