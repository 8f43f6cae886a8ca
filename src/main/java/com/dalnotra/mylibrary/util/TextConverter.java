package com.dalnotra.mylibrary.util;

/**
 * Turns HTML text into plain text: tags are dropped and the common entities decoded. Line breaks
 * already in the text stay.
 */
public class TextConverter {

    public String convert(String text) {
        return text.replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
