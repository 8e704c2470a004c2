/*
 * Small working replacement of Firebase ML Vision cloud document text recognition
 * (com.google.firebase:firebase-ml-vision), written from this app's callers (OCRAnalyzeFragment).
 * Recognition is done on this machine by Tesseract through tess4j instead of the cloud backend.
 */
package com.google.firebase.ml.vision.cloud.text;

import java.util.List;

/**
 * Text found in an image: pages, blocks, paragraphs, words, symbols.
 */
public class FirebaseVisionCloudText {
    private final List<Page> pages;

    FirebaseVisionCloudText(List<Page> pages) {
        this.pages = pages;
    }

    public List<Page> getPages() {
        return pages;
    }

    /** One page of the image. */
    public static class Page {
        private final List<Block> blocks;

        Page(List<Block> blocks) {
            this.blocks = blocks;
        }

        public List<Block> getBlocks() {
            return blocks;
        }
    }

    /** A block of text (a column, a caption, ...). */
    public static class Block {
        private final List<Paragraph> paragraphs;

        Block(List<Paragraph> paragraphs) {
            this.paragraphs = paragraphs;
        }

        public List<Paragraph> getParagraphs() {
            return paragraphs;
        }
    }

    /** A paragraph: words in reading order. */
    public static class Paragraph {
        private final List<Word> words;

        Paragraph(List<Word> words) {
            this.words = words;
        }

        public List<Word> getWords() {
            return words;
        }
    }

    /** A word: its symbols (characters) in order. */
    public static class Word {
        private final List<Symbol> symbols;

        Word(List<Symbol> symbols) {
            this.symbols = symbols;
        }

        public List<Symbol> getSymbols() {
            return symbols;
        }
    }

    /** One recognised character. */
    public static class Symbol {
        private final String text;

        Symbol(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
