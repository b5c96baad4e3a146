// Replacement for Youdao's online OCR parameters (com.youdao.ocr.online, not served): only the
// parameters are built; no Youdao engine is called here.
package com.youdao.ocr.online;

public class OCRParameters {
    private final String source;
    private final int timeout;
    private final String lanType;

    private OCRParameters(Builder builder) {
        source = builder.source;
        timeout = builder.timeout;
        lanType = builder.lanType;
    }

    public static class Builder {
        private String source;
        private int timeout;
        private String lanType;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder lanType(String lanType) {
            this.lanType = lanType;
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
