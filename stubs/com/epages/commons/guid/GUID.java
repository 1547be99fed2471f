// Stand-in for the shop platform's GUID value class, which can be had nowhere: it holds the 36-character text.
package com.epages.commons.guid;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public final class GUID {
    private final String text;

    /** Read from a query parameter and from JSON as the text. */
    @JsonCreator
    public GUID(final String text) {
        this.text = text;
    }

    @JsonValue
    @Override
    public String toString() {
        return text;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof GUID && text.equals(((GUID) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
