// Replacement for Baidu's OCR SDK (com.baidu.ocr.sdk, not served): the recognised text, one word
// entry per non-empty line.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    public GeneralResult(String text) {
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                wordList.add(new WordSimple(line.trim()));
            }
        }
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
