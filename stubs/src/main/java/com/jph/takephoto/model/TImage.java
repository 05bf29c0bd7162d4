/*
 * Small working stand-in for TakePhoto's TImage (com.jph.takephoto), written from the app's
 * callers.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the picture file handed back to the app. */
    public String getCompressPath() {
        return compressPath;
    }
}
