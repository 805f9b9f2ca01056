/*
 * Replaces PdfDocument's page and output methods under Robolectric, with the pages list as the
 * only state they share. startPage records each page's size and returns a real Page whose canvas
 * draws into an off-screen bitmap. writeTo turns those recorded sizes, in start order, into page
 * objects, so startPage calls must come before writeTo. What is drawn on a page never reaches the
 * output.
 */
package com.obranix.yixing.partner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: Robolectric has no PDF engine behind PdfDocument (its natives). Each page is
 * drawn into a bitmap of its size, and writeTo writes a plain PDF with one page of that size each.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * Pages in start order. Index i becomes PDF object i+3 in writeTo, and nothing ever empties
     * the list.
     */
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        try {
            // Page has no public constructor for a canvas and info, so it is found with
            // getDeclaredConstructor and made accessible.
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            page.setAccessible(true);
            pages.add(info);
            // The ARGB_8888 bitmap has the page's size; for example, 595 by 842 gives a 595x842
            // bitmap. Drawing lands there and is then dropped.
            return page.newInstance(new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888)), info);
        } catch (ReflectiveOperationException e) {
            // Reflective failures are rethrown unchecked, so the test fails at startPage itself.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nothing to do, since startPage already recorded the page.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Object 1 is the catalog pointing at the page tree, object 2. Its Count is the number of
        // started pages, which is 0 with an empty /Kids list if none were started.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Count ")
                .append(pages.size()).append(" /Kids [");
        // Two pages give "3 0 R 4 0 R ", matching the objects written below.
        for (int i = 0; i < pages.size(); i++) {
            pdf.append(i + 3).append(" 0 R ");
        }
        pdf.append("]>> endobj\n");
        for (int i = 0; i < pages.size(); i++) {
            // Each page has no content stream; only its MediaBox carries the recorded width and
            // height.
            pdf.append(i + 3).append(" 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 ").append(pages.get(i).getPageWidth())
                    .append(' ').append(pages.get(i).getPageHeight()).append("]>> endobj\n");
        }
        // Every character is ASCII keywords and digits, so US-ASCII encodes all of it.
        out.write(pdf.append("trailer <</Root 1 0 R>>\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
