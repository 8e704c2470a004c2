/*
 * Small working replacement of Firebase ML Vision cloud document text recognition
 * (com.google.firebase:firebase-ml-vision), written from this app's callers (OCRAnalyzeFragment).
 * Recognition is done on this machine by Tesseract through tess4j instead of the cloud backend.
 */
package com.google.firebase.ml.vision.cloud.text;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Runs Tesseract (English) over an encoded image and walks its result iterator symbol by symbol,
 * opening a new block, paragraph and word where Tesseract says one begins.
 */
final class TesseractReader {

    /** Debian's tesseract-ocr data; TESSDATA_PREFIX or -Dtessdata.path override it. */
    private static final String DEFAULT_DATA_PATH = "/usr/share/tesseract-ocr/5/tessdata";
    /**
     * Recognition is fixed to English here, while the Firebase cloud document recognizer detects
     * the language itself unless language hints are set.
     */
    private static final String LANGUAGE = "eng";

    private TesseractReader() {
    }

    static FirebaseVisionCloudText read(byte[] encodedImage) throws IOException {
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(encodedImage));
        if (decoded == null) {
            throw new IOException("The file is not a readable image");
        }
        BufferedImage gray = toGray(decoded);
        byte[] pixels = ((DataBufferByte) gray.getRaster().getDataBuffer()).getData();
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length);
        buffer.put(pixels);
        buffer.flip();

        TessAPI api = TessAPI.INSTANCE;
        ITessAPI.TessBaseAPI handle = api.TessBaseAPICreate();
        try {
            if (api.TessBaseAPIInit3(handle, dataPath(), LANGUAGE) != 0) {
                throw new IOException("Tesseract cannot load '" + LANGUAGE + "' from " + dataPath());
            }
            api.TessBaseAPISetPageSegMode(handle, ITessAPI.TessPageSegMode.PSM_AUTO);
            api.TessBaseAPISetImage(handle, buffer, gray.getWidth(), gray.getHeight(), 1, gray.getWidth());
            if (api.TessBaseAPIRecognize(handle, null) != 0) {
                throw new IOException("Tesseract could not recognise the image");
            }
            List<FirebaseVisionCloudText.Block> blocks = readBlocks(api, handle);
            List<FirebaseVisionCloudText.Page> pages = new ArrayList<>();
            pages.add(new FirebaseVisionCloudText.Page(blocks));
            return new FirebaseVisionCloudText(pages);
        } finally {
            api.TessBaseAPIEnd(handle);
            api.TessBaseAPIDelete(handle);
        }
    }

    private static List<FirebaseVisionCloudText.Block> readBlocks(TessAPI api, ITessAPI.TessBaseAPI handle) {
        List<FirebaseVisionCloudText.Block> blocks = new ArrayList<>();
        ITessAPI.TessResultIterator iterator = api.TessBaseAPIGetIterator(handle);
        if (iterator == null) {
            return blocks;
        }
        try {
            ITessAPI.TessPageIterator page = api.TessResultIteratorGetPageIterator(iterator);
            List<FirebaseVisionCloudText.Paragraph> paragraphs = null;
            List<FirebaseVisionCloudText.Word> words = null;
            List<FirebaseVisionCloudText.Symbol> symbols = null;
            do {
                Pointer textPointer = api.TessResultIteratorGetUTF8Text(iterator,
                        ITessAPI.TessPageIteratorLevel.RIL_SYMBOL);
                if (textPointer == null) {
                    continue;
                }
                String text = textPointer.getString(0, "UTF-8");
                api.TessDeleteText(textPointer);
                if (paragraphs == null || begins(api, page, ITessAPI.TessPageIteratorLevel.RIL_BLOCK)) {
                    paragraphs = new ArrayList<>();
                    blocks.add(new FirebaseVisionCloudText.Block(Collections.unmodifiableList(paragraphs)));
                    words = null;
                }
                if (words == null || begins(api, page, ITessAPI.TessPageIteratorLevel.RIL_PARA)) {
                    words = new ArrayList<>();
                    paragraphs.add(new FirebaseVisionCloudText.Paragraph(Collections.unmodifiableList(words)));
                    symbols = null;
                }
                if (symbols == null || begins(api, page, ITessAPI.TessPageIteratorLevel.RIL_WORD)) {
                    symbols = new ArrayList<>();
                    words.add(new FirebaseVisionCloudText.Word(Collections.unmodifiableList(symbols)));
                }
                symbols.add(new FirebaseVisionCloudText.Symbol(text));
            } while (api.TessResultIteratorNext(iterator, ITessAPI.TessPageIteratorLevel.RIL_SYMBOL)
                    == ITessAPI.TRUE);
        } finally {
            api.TessResultIteratorDelete(iterator);
        }
        return blocks;
    }

    private static boolean begins(TessAPI api, ITessAPI.TessPageIterator page, int level) {
        return api.TessPageIteratorIsAtBeginningOf(page, level) == ITessAPI.TRUE;
    }

    /** 8-bit gray copy of the image, transparent parts on white. */
    private static BufferedImage toGray(BufferedImage image) {
        BufferedImage gray = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = gray.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return gray;
    }

    private static String dataPath() {
        String path = System.getProperty("tessdata.path");
        if (path == null || path.isEmpty()) {
            path = System.getenv("TESSDATA_PREFIX");
        }
        if (path == null || path.isEmpty() || !new File(path, LANGUAGE + ".traineddata").isFile()) {
            path = DEFAULT_DATA_PATH;
        }
        return path;
    }
}
