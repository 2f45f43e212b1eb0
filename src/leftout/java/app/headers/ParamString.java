/*
 * Holds a string restricted to printable ASCII, together with its parameters, and writes it as a
 * double-quoted token with its parameters appended. The constructor rejects every other character,
 * so appendTo only has to escape backslash and quote.
 */
package app.headers;

import java.util.Objects;

public final class ParamString implements InlineStyle
{
    public final String value;
    public final HandleMessageContinuation params;

    public ParamString(final String value, final HandleMessageContinuation params)
    {
        Objects.requireNonNull(value, "value must not be null");

        for (int i = 0; i < value.length(); ++i)
        {
            final char ch = value.charAt(i);

            // Only 0x20 through 0x7E are accepted: a tab (0x09) or 'é' (0xE9) throws, and the
            // message reports the index and code of the character.
            if (ch < ' ' || ch >= '\u007f')
                throw new IllegalArgumentException(String
                    .format("Invalid character in String at position %d: \'%c\' (0x%04x)", i, Character.valueOf(ch),
                        Integer.valueOf(ch)));
        }

        this.value = value;
        this.params = Objects.requireNonNull(params, "params must not be null");
    }

    public static ParamString of(final String value)
    {
        return new ParamString(value, HandleMessageContinuation.EMPTY);
    }

    @Override
    public final HandleMessageContinuation getParams()
    {
        return params;
    }

    @Override
    public final InlineStyle withParams(HandleMessageContinuation newParams)
    {
        // An empty entry list returns this same instance with its current params kept; any other
        // list builds a copy carrying the new params.
        return newParams.entries.isEmpty() ? this : new ParamString(value, newParams);
    }

    @Override
    public final StringBuilder appendTo(StringBuilder builder)
    {
        builder.append('\"');

        for (int i = 0; i < value.length(); ++i)
        {
            char ch = value.charAt(i);

            // Each backslash and quote gets a backslash in front of it, so the value a"b\ is
            // written as "a\"b\\".
            if (ch == '\\' || ch == '\"')
            {
                builder.append('\\');
            }

            builder.append(ch);
        }

        builder.append('\"');
        // Params are written after the closing quote, so they are never inside the quoted text.
        params.appendParams(builder);
        return builder;
    }

    @Override
    public final Object get()
    {
        return value;
    }
}
