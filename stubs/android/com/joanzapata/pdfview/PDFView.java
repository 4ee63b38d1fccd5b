/*
 * Plain stand-in for android-pdfview 1.0.x (com.joanzapata.pdfview.PDFView); it only lets the code
 * run. load() reads the file, counts its pages (the "/Type /Page" objects) and draws a one-line
 * summary instead of rendering the pages.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void load(File file, int defaultPage) {
        this.file = file;
        try {
            // Reads and scans the whole file on the calling thread, where the library decodes in a
            // background task.
            byte[] bytes = Files.readAllBytes(file.toPath());
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            int pages = 0;
            if (text.startsWith("%PDF-")) {
                // Counts only page objects visible in the raw bytes, so pages inside compressed
                // object streams are missed and the count can be low or zero.
                for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
            }
            pageCount = pages;
        } catch (IOException e) {
            pageCount = 0;
        }
        currentPage = Math.max(0, Math.min(pageCount - 1, defaultPage - 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null) return;
        String line = pageCount > 0 ? file.getName() + "  " + (currentPage + 1) + " / " + pageCount : file.getName() + ": no pages";
        canvas.drawText(line, getPaddingLeft() + 16, getPaddingTop() + paint.getTextSize() * 2, paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        private Configurator(File file) {
            this.file = file;
        }

        /** One-based page to open at. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** The summary view has no scrolling, so the direction changes nothing. */
        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage);
        }
    }
}
