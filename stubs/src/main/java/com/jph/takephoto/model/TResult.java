/*
 * Small working stand-in for TakePhoto's TResult (com.jph.takephoto), written from the app's
 * callers.
 */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> images = new ArrayList<>();

    /** A result holding the given image, or no image when it is null. */
    public static TResult of(TImage image) {
        TResult result = new TResult();
        if (image != null) result.images.add(image);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
