package com.allalix.foriphone.free.listener;

/**
 * Told which font file was picked.
 */
public interface ActionListener {

    /**
     * Receives the picked font's file name, not a loaded typeface.
     */
    void onFontSelected(String fileName);
}
