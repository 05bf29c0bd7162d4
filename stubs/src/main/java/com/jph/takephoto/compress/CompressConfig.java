/*
 * Small working stand-in for TakePhoto's CompressConfig (com.jph.takephoto), written from the
 * app's callers.
 */
package com.jph.takephoto.compress;

/** Accepted as given; the stand-in does not compress, so the original is always kept. */
public class CompressConfig {

    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
