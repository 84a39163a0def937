/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose renderer is native code
 * that no registry serves for this host. This plain view reads the PDF it is given off the main
 * thread and shows its page count in place of the rendered pages, or, as the library draws no page
 * then, nothing when it can't be read.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            setText("Loading…");
            Handler mainThread = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String shown;
                try (InputStream in = stream) {
                    if (in == null) {
                        throw new IOException("no PDF stream");
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    Matcher page = PAGE.matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
                    int pages = 0;
                    while (page.find()) {
                        pages++;
                    }
                    shown = "PDF document, " + pages + (pages == 1 ? " page" : " pages");
                } catch (IOException e) {
                    shown = "";
                }
                final String text = shown;
                mainThread.post(() -> setText(text));
            }).start();
        }
    }
}
