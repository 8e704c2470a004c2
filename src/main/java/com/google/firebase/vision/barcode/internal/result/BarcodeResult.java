/*
 * Turns a j3 protobuf message into a tree of objects: a result holds pages, each page blocks, each
 * block paragraphs, each paragraph lines and each line elements. Parsing runs top-down in one call
 * to BarcodeResult.parse, each level's static parse building its full child list before calling
 * its private constructor. Each level also parses a TextDetails, labels plus a text break, and
 * passes c7-derived box and confidence values. Null child messages are skipped and null child
 * lists become empty lists, so the list getters never return null.
 */
package com.google.firebase.vision.barcode.internal.result;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.c.b.d.e.f.c7;
import e.c.b.d.e.f.e3;
import e.c.b.d.e.f.f3;
import e.c.b.d.e.f.i3;
import e.c.b.d.e.f.j3;
import e.c.b.d.e.f.k3;
import e.c.b.d.e.f.o2;
import e.c.b.d.e.f.o3;
import e.c.b.d.e.f.s2;
import e.c.b.d.e.f.t2;

import java.util.ArrayList;
import java.util.List;

/**
 * A text result made of pages, parsed from its protobuf message.
 */
public class BarcodeResult {

    /**
     * Always the ArrayList built in parse, possibly empty; getPages returns this same list object.
     */
    private final List<BarcodeResult.Page> pages;

    private BarcodeResult(@NonNull String text, @NonNull List<Page> pages) {
        this.pages = pages;
    }

    /**
     * Creates a result from the corresponding protobuf message.
     *
     * @param barcodeResultProto the result protobuf message.
     */
    @Nullable
    public static BarcodeResult parse(j3 barcodeResultProto) {
        // A null message yields null rather than an empty result, so callers must check the return
        // value.
        if (barcodeResultProto != null) {
            String text = c7.d(barcodeResultProto.l());
            List<Page> pages = new ArrayList<>();
            // A null page list is treated like an empty one, giving a result whose page list is
            // empty.
            if (barcodeResultProto.k() != null) {
                for (e3 pageProto : barcodeResultProto.k()) {
                    // Null entries are dropped, so the page list can be shorter than the message's
                    // list; for example pages [p1, null, p2] give a list of size 2.
                    if (pageProto != null) {
                        pages.add(Page.parse(pageProto));
                    }
                }
            }
            return new BarcodeResult(text, pages);
        }
        return null;
    }

    /**
     * Gets the list of pages.
     */
    @NonNull
    public List<BarcodeResult.Page> getPages() {
        return pages;
    }

    /**
     * Represents a structural unit of text consisting of a group of paragraphs.
     */
    public static class Block {

        private final List<BarcodeResult.Paragraph> paragraphs;

        private Block(@NonNull TextDetails textDetails, @Nullable Rect boundingBox,
                      @NonNull List<BarcodeResult.Paragraph> paragraphs, float confidence) {

            this.paragraphs = paragraphs;
        }

        /**
         * Assumes a non-null message, since Page.parse skips nulls before calling it; children
         * come from k(), details from n(), the box from l() and the confidence from m().
         */
        private static Block parse(o2 blockProto) {
            List<Paragraph> paragraphs = new ArrayList<>();
            if (blockProto.k() != null) {
                for (f3 paragraphProto : blockProto.k()) {
                    if (paragraphProto != null) {
                        paragraphs.add(Paragraph.parse(paragraphProto));
                    }
                }
            }
            return new Block(
                    TextDetails.parse(blockProto.n()),
                    c7.b(blockProto.l()),
                    paragraphs,
                    c7.a(blockProto.m()));
        }

        /**
         * Gets a list of paragraphs in this block.
         */
        @NonNull
        public List<BarcodeResult.Paragraph> getParagraphs() {
            return paragraphs;
        }
    }

    /**
     * Represents a structural unit of text consisting of a group of lines.
     */
    public static class Paragraph {

        private final List<BarcodeResult.Line> lines;

        private Paragraph(@NonNull TextDetails textDetails, @Nullable Rect boundingBox,
                          @NonNull List<BarcodeResult.Line> lines, float confidence) {

            this.lines = lines;
        }

        /**
         * Same pattern as Block.parse one level down: lines from k(), details from n(), box from
         * l(), confidence from m(), with null messages filtered out by the caller.
         */
        private static Paragraph parse(f3 paragraphProto) {
            List<Line> lines = new ArrayList<>();
            if (paragraphProto.k() != null) {
                for (o3 lineProto : paragraphProto.k()) {
                    if (lineProto != null) {
                        lines.add(Line.parse(lineProto));
                    }
                }
            }
            return new Paragraph(
                    TextDetails.parse(paragraphProto.n()),
                    c7.b(paragraphProto.l()),
                    lines,
                    c7.a(paragraphProto.m()));
        }

        /**
         * Gets a list of lines in this paragraph.
         */
        @NonNull
        public List<BarcodeResult.Line> getLines() {
            return lines;
        }
    }

    /**
     * A page of the result, made of blocks.
     */
    public static class Page {

        private final List<BarcodeResult.Block> blocks;

        private Page(@NonNull TextDetails textDetails, int pageNumber, int verticalPixelLoss,
                     List<BarcodeResult.Block> blocks, float confidence) {

            this.blocks = blocks;
        }

        /**
         * Unlike the other levels, details come from m() and confidence from l(), while o() and
         * n() both go through c7.c to give the page number and vertical pixel loss, in that
         * constructor order.
         */
        private static Page parse(e3 pageProto) {
            List<Block> blocks = new ArrayList<>();
            if (pageProto.k() != null) {
                for (o2 blockProto : pageProto.k()) {
                    if (blockProto != null) {
                        blocks.add(Block.parse(blockProto));
                    }
                }
            }
            return new Page(
                    TextDetails.parse(pageProto.m()),
                    c7.c(pageProto.o()),
                    c7.c(pageProto.n()),
                    blocks,
                    c7.a(pageProto.l()));
        }

        /**
         * Gets a list of blocks in this page.
         */
        @NonNull
        public List<BarcodeResult.Block> getBlocks() {
            return blocks;
        }
    }

    /**
     * A label with its confidence.
     */
    public static class Label {

        private Label(@NonNull String label, float confidence) {
        }

        @Nullable
        private static Label parse(t2 labelProto) {
            // Checks for null itself because TextDetails.parse passes each label message
            // unfiltered; a missing message or label string yields null, which the caller drops.
            if (labelProto != null && labelProto.k() != null) {
                return new Label(labelProto.k(), c7.a(labelProto.l()));
            }
            return null;
        }
    }

    /**
     * Represents the smallest structural unit of text, holding its own text.
     */
    public static class Element {

        private final String text;

        private Element(@NonNull TextDetails textDetails, @Nullable Rect boundingBox,
                        @NonNull String text, float confidence) {

            this.text = text;
        }

        /**
         * Takes the text from k() through c7.d, details from n(), box from l() and confidence from
         * m(); the resulting text may be null, which getText covers.
         */
        private static Element parse(i3 elementProto) {
            return new Element(
                    TextDetails.parse(elementProto.n()),
                    c7.b(elementProto.l()),
                    c7.d(elementProto.k()),
                    c7.a(elementProto.m()));
        }

        /**
         * Gets the text of this element.
         */
        @NonNull
        public String getText() {
            // Maps a null text to an empty string so callers never receive null.
            return text != null ? text : "";
        }
    }

    /**
     * Represents a detected break type and whether it is a prefix.
     */
    public static class TextBreak {

        private TextBreak(int detectedBreakType, boolean isPrefix) {
        }

        @Nullable
        private static TextBreak parse(s2 textBreakProto) {
            // A missing break message gives a null break, which TextDetails stores as is.
            if (textBreakProto == null) {
                return null;
            }
            int detectedBreakType;

            // A null type string must be replaced before the switch, because switching on a null
            // String throws NullPointerException.
            String detectedBreakProto = textBreakProto.k() != null ? textBreakProto.k() : "";

            // Known names map to 1 through 5 in listed order and any other string falls to 0; for
            // example "HYPHEN" gives 4 and "TAB" gives 0.
            switch (detectedBreakProto) {
                case "SPACE":
                    detectedBreakType = 1;
                    break;
                case "SURE_SPACE":
                    detectedBreakType = 2;
                    break;
                case "EOL_SURE_SPACE":
                    detectedBreakType = 3;
                    break;
                case "HYPHEN":
                    detectedBreakType = 4;
                    break;
                case "LINE_BREAK":
                    detectedBreakType = 5;
                    break;
                default:
                    detectedBreakType = 0;
            }

            boolean isPrefix = false;
            // l() returns a boxed Boolean, so it is checked for null before unboxing; a missing
            // flag means not a prefix.
            if (textBreakProto.l() != null) {
                isPrefix = textBreakProto.l();
            }
            return new TextBreak(detectedBreakType, isPrefix);
        }
    }

    /**
     * Holds the labels and the break of a unit of text.
     */
    public static class TextDetails {

        private final List<BarcodeResult.Label> labels;

        private TextDetails(@NonNull List<BarcodeResult.Label> labels,
                            @Nullable BarcodeResult.TextBreak textBreak) {
            this.labels = labels;
        }

        @Nullable
        private static TextDetails parse(k3 textDetailsProto) {
            // A missing details message yields null, so a unit built from a message without
            // details receives null details.
            if (textDetailsProto == null) {
                return null;
            }
            // The break is parsed before the labels; label messages go to Label.parse unfiltered,
            // and only non-null labels are kept.
            TextBreak textBreak = TextBreak.parse(textDetailsProto.l());
            List<Label> labels = new ArrayList<>();
            if (textDetailsProto.k() != null) {
                for (t2 labelProto : textDetailsProto.k()) {
                    Label label = Label.parse(labelProto);
                    if (label != null) {
                        labels.add(label);
                    }
                }
            }
            return new TextDetails(labels, textBreak);
        }
    }

    /**
     * Represents a structural unit of text representing a single line of elements.
     */
    public static class Line {

        private final List<Element> elements;

        private Line(@NonNull TextDetails textDetails, @Nullable Rect boundingBox,
                     @NonNull List<Element> elements, float confidence) {

            this.elements = elements;
        }

        /**
         * Deepest level with children: collects Element objects from k(), skipping null messages,
         * then reads details from n(), box from l() and confidence from m().
         */
        private static Line parse(o3 lineProto) {
            List<Element> elements = new ArrayList<>();
            if (lineProto.k() != null) {
                for (i3 elementProto : lineProto.k()) {
                    if (elementProto != null) {
                        elements.add(Element.parse(elementProto));
                    }
                }
            }
            return new Line(
                    TextDetails.parse(lineProto.n()),
                    c7.b(lineProto.l()),
                    elements,
                    c7.a(lineProto.m()));
        }

        /**
         * Gets a list of elements in this line.
         */
        @NonNull
        public List<Element> getElements() {
            return elements;
        }
    }
}
