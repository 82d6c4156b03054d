/*
 * Decodes QR codes from camera preview luminance frames with one reusable ZXing MultiFormatReader.
 * Hints set once in the constructor limit it to the QR format and UTF-8 text.
 */
package com.telrorex.qrcode.library.code;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telrorex.qrcode.library.core.QRCodeView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 用 ZXing 识别二维码的扫码View
 */
public class ZXingView extends QRCodeView {

    private MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // decodeWithState reuses these hints, so they need not be passed again for each frame.
        reader.setHints(hints);
    }

    @Override
    protected String processData(byte[] luminance, int width, int height) {
        // The whole frame is the crop area, with no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            // No code found, a bad checksum and a format error all end here as null, which the
            // scanning view treats as no result.
            return null;
        } finally {
            // Reset after every attempt so that state from one frame does not carry over to the
            // next.
            reader.reset();
        }
    }
}
