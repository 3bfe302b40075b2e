/*
 * Builds a two-page PDF with PDFWriter, then parses its cross-reference table to check object
 * offsets, page count, text escaping, font numbering, image size and page order.
 */
package com.belrerio.simtoo.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDFWriterTest {

    @Test
    public void xrefOffsetsPointAtTheirObjectsAndPagesAreCounted() {
        PDFWriter writer = new PDFWriter(612, 936);
        writer.setFont("Type1", "Times-Roman", "WinAnsiEncoding");
        writer.addImage(10, 10, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        writer.newPage();
        writer.setFont("Type1", "Times-Bold", "WinAnsiEncoding");
        writer.addText(85, 50, 12, "a (b) \\ c");
        writer.setCurrentPage(0);
        writer.addText(85, 50, 12, "first");
        String pdf = writer.asString();

        // "startxref\n" is 10 characters long, so the text between it and "\n%%EOF" is the xref
        // table's offset.
        int xref = Integer.parseInt(pdf.substring(pdf.lastIndexOf("startxref\n") + 10, pdf.lastIndexOf("\n%%EOF")));
        String[] table = pdf.substring(xref).split("\n");
        assertEquals("xref", table[0]);
        int size = Integer.parseInt(table[1].split(" ")[1]);
        assertEquals(10, size);
        for (int i = 1; i < size; i++) {
            // table[2] is the free entry for object 0, so object i's line is table[2 + i], and its
            // first 10 digits give the offset where "i 0 obj" must start.
            assertTrue(pdf.startsWith(i + " 0 obj\n", Integer.parseInt(table[2 + i].substring(0, 10))));
        }
        assertTrue(pdf.contains("/Count 2 "));
        assertTrue(pdf.contains("/F2 12 Tf 85 50 Td (a \\(b\\) \\\\ c) Tj"));
        assertTrue(pdf.contains("/Width 3 /Height 2 "));
        // Going back to page 0 appends to the first page's content, which comes before the second
        // page's in the output.
        assertTrue(pdf.indexOf("(first)") < pdf.indexOf("(a \\(b"));
    }
}
