// Stand-in for Minecraft 1.21.1: a translation key with arguments, resolved through Language.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    public static final Object[] NO_ARGS = new Object[0];
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Splits the translated template at %s / %n$s / %% and visits text and arguments in order. */
    @Override
    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Matcher matcher = FORMAT_PATTERN.matcher(template);
        int next = 0;
        int pos = 0;
        while (matcher.find()) {
            Optional<T> result = text(consumer, template.substring(pos, matcher.start()));
            if (result.isPresent()) {
                return result;
            }
            pos = matcher.end();
            if ("%".equals(matcher.group(2))) {
                result = text(consumer, "%");
            } else if ("s".equals(matcher.group(2))) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // An index outside args gives the text null here; Minecraft instead rejects the
                // template and shows it unformatted.
                Object arg = index >= 0 && index < args.length ? args[index] : null;
                result = arg instanceof FormattedText text ? text.visit(consumer) : text(consumer, arg == null ? "null" : String.valueOf(arg));
            } else {
                // Any other specifier, or a lone % at the end, is passed through as is; in
                // Minecraft it makes the whole template show unformatted.
                result = text(consumer, matcher.group());
            }
            if (result.isPresent()) {
                return result;
            }
        }
        return text(consumer, template.substring(pos));
    }

    private static <T> Optional<T> text(FormattedText.ContentConsumer<T> consumer, String text) {
        return text.isEmpty() ? Optional.empty() : consumer.accept(text);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TranslatableContents contents && key.equals(contents.key)
                && Objects.equals(fallback, contents.fallback) && Arrays.equals(args, contents.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, fallback, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
