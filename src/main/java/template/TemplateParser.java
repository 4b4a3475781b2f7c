package template;

import ti.AttributeParser;
import ti.AttributeSource;

/** Reads the JSON text of a chat input template, whose object a TemplateRenderer draws. */
public final class TemplateParser {
    private final AttributeSource source;

    private TemplateParser(AttributeSource source) {
        this.source = source;
    }

    public static TemplateParser parse(String template) {
        return new TemplateParser(AttributeParser.parse(template).asSource());
    }

    public AttributeSource getSource() {
        return source;
    }
}
