/*
 * Builds a PDF in memory: each page is a StringBuilder of drawing operators, and fonts and images
 * are kept once each, named by their place in a list. Callers choose a page and font, then add
 * text and images; asString numbers all objects, gives every page one shared resource dictionary
 * and writes the cross-reference table from character offsets.
 */
package com.belrerio.simtoo.pdf;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a PDF document of pages of one size, with text in the standard Type1 fonts and RGB
 * images. The document is a String of one char per byte, to be written as ISO-8859-1.
 */
public class PDFWriter {
    private final int pageWidth;
    private final int pageHeight;
    private final List<StringBuilder> pages = new ArrayList<>();
    private StringBuilder currentPage;
    /* Font and image objects; a page names them /F<n> and /Im<n>, from 1 */
    private final List<String> fonts = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private String currentFont;

    public PDFWriter(int pageWidth, int pageHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        newPage();
    }

    public void newPage() {
        currentPage = new StringBuilder();
        pages.add(currentPage);
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setCurrentPage(int page) {
        currentPage = pages.get(page);
    }

    public void setFont(String subtype, String baseFont, String encoding) {
        String font = "<< /Type /Font /Subtype /" + subtype + " /BaseFont /" + baseFont + " /Encoding /" + encoding + " >>";
        // Equal font dictionaries are stored once: two setFont calls with the same three values
        // both select /F1, and a different font then gets /F2.
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
        currentFont = "/F" + (fonts.indexOf(font) + 1);
    }

    public void addText(int left, int bottom, int fontSize, String text) {
        // Backslashes are doubled before the parentheses are escaped, else the backslashes added
        // for them would be doubled too; "a(b" becomes "a\(b".
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        currentPage.append("BT ").append(currentFont).append(' ').append(fontSize).append(" Tf ")
                .append(left).append(' ').append(bottom).append(" Td (").append(escaped).append(") Tj ET\n");
    }

    public void addImage(int left, int bottom, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        StringBuilder rgb = new StringBuilder(pixels.length * 3);
        for (int pixel : pixels) {
            // Alpha is dropped and each pixel becomes three one-byte chars, red, green, blue; a 2
            // by 1 bitmap gives 6 chars and /Length 6.
            rgb.append((char) ((pixel >> 16) & 0xFF)).append((char) ((pixel >> 8) & 0xFF)).append((char) (pixel & 0xFF));
        }
        images.add("<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Length " + rgb.length() + " >>\nstream\n" + rgb + "\nendstream");
        // The cm matrix scales the unit square to width by height at left, bottom, one unit per
        // pixel; /Im uses the list size, 1 for the first image.
        currentPage.append("q ").append(width).append(" 0 0 ").append(height).append(' ').append(left).append(' ')
                .append(bottom).append(" cm /Im").append(images.size()).append(" Do Q\n");
    }

    public String asString() {
        // Objects: 1 catalog, 2 page tree, then the fonts, the images, and a page and its content
        // stream for each page.
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        StringBuilder resources = new StringBuilder("<< /Font <<");
        for (String font : fonts) {
            objects.add(font);
            // Object number is the list size after adding; with two fixed objects ahead, the first
            // font is object 3 named /F1.
            resources.append(" /F").append(objects.size() - 2).append(' ').append(objects.size()).append(" 0 R");
        }
        resources.append(" >> /XObject <<");
        for (String image : images) {
            objects.add(image);
            resources.append(" /Im").append(objects.size() - 2 - fonts.size()).append(' ').append(objects.size()).append(" 0 R");
        }
        resources.append(" >> >>");
        StringBuilder kids = new StringBuilder();
        for (StringBuilder page : pages) {
            // The page takes number size+1 and its contents size+2: one font, one image and two
            // pages give pages 5 and 7, contents 6 and 8.
            objects.add("<< /Type /Page /Parent 2 0 R /Resources " + resources + " /Contents " + (objects.size() + 2) + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
            objects.add("<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " /MediaBox [0 0 " + pageWidth + " " + pageHeight + "] >>");

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Offsets are char counts, equal to byte offsets only while every char is below 256
            // and the text is written as ISO-8859-1.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int startXref = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(startXref).append("\n%%EOF\n").toString();
    }
}
