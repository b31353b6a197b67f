// Stand-in for Minecraft 1.20.1 (this project's host stub): text metrics, 6 units a character and 9 a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(String) */
    public int m_92895_(String text) { return CHAR_WIDTH * text.codePointCount(0, text.length()); }
    /** width(FormattedText) */
    public int m_92852_(Component text) { return m_92895_(text.getString()); }
    /** width(FormattedCharSequence) */
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.text()); }

    /** plainSubstrByWidth: the longest start of the text that fits the width */
    public String m_92834_(String text, int maxWidth) {
        int count = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / CHAR_WIDTH));
        return text.substring(0, text.offsetByCodePoints(0, count));
    }

    /** split: lines break at newlines and between words; a word wider than a line is cut */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && m_92895_(joined) > maxWidth) {
                    lines.add(new FormattedCharSequence(line));
                    joined = word;
                }
                while (m_92895_(joined) > maxWidth && joined.length() > 1) {
                    String head = m_92834_(joined, maxWidth);
                    if (head.isEmpty()) head = joined.substring(0, joined.offsetByCodePoints(0, 1));
                    lines.add(new FormattedCharSequence(head));
                    joined = joined.substring(head.length());
                }
                line = joined;
            }
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }
}
