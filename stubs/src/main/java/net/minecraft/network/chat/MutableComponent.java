// Stand-in for Minecraft 1.20.1 (this project's host stub): a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String key() { return key; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Replaces any earlier formatting; Minecraft's withStyle merges each ChatFormatting into
        // the existing style.
        style = formatting;
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public List<Component> m_7360_() { return siblings; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : format(Language.getInstance().getOrDefault(key)));
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    private String format(String pattern) {
        Matcher matcher = ARGUMENT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement;
            if (matcher.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // A missing argument reads as an empty string here; Minecraft then shows the raw
                // translated pattern instead.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
