/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), whose renderer is native code
 * that no registry serves for this host: see PDFView.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
