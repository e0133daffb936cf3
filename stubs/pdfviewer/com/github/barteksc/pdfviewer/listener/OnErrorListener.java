/* Stand-in for the PDF viewer library's listener (see PDFView in this folder). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
