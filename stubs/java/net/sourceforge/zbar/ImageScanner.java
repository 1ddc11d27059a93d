// Stand-in for ZBar's ImageScanner (a native barcode decoder): the decoding is done by ZXing
// (com.google.zxing:core), which reads QR codes and the common 1D/2D codes from the frame's
// luminance bytes. ZXing chooses its own sampling, so the density settings are not kept.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int setting, int value) {
    }

    /** Decodes the image; returns how many codes were found (0 for none). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || image.data.length < image.width * image.height
                || !("Y800".equals(image.format) || "GREY".equals(image.format))) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
                image.height, 0, 0, image.width, image.height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        int count = 0;
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap)) {
                results.add(new Symbol(result.getText()));
                count++;
            }
        } catch (NotFoundException e) {
            return 0;
        }
        return count;
    }

    public SymbolSet getResults() {
        return results;
    }
}
