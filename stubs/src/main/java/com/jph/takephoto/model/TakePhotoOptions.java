/*
 * Small working stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto), written from the
 * app's callers.
 */
package com.jph.takephoto.model;

/** Accepted as given; the stand-in always uses the system picker and copies pictures as they are. */
public class TakePhotoOptions {

    private boolean withOwnGallery;
    private boolean correctImage;

    private TakePhotoOptions() {
    }

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
