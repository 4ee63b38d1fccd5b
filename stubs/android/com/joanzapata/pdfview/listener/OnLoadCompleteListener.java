/*
 * Plain stand-in for android-pdfview 1.0.x (com.joanzapata.pdfview.listener.OnLoadCompleteListener);
 * it only lets the code run: told the page count once a document is loaded.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
