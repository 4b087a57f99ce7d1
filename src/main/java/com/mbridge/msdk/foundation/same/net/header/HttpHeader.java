/*
 * Stores one HTTP header as an immutable name and value pair, with equality by content and a
 * bracketed text form.
 */
package com.mbridge.msdk.foundation.same.net.header;

import android.text.TextUtils;
import ads.ui.BuilderUtils;

public final class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HttpHeader.class != obj.getClass()) {
            return false;
        }
        final HttpHeader httpHeader = (HttpHeader) obj;
        // TextUtils.equals compares by content and counts two nulls as equal, so a null name
        // matches only another null name.
        if (TextUtils.equals(this.name, httpHeader.name) && TextUtils.equals(this.value, httpHeader.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes as 31 times the name hash plus the value hash, so hashes 2 and 5
        // give 67. Both fields must be non-null for this call.
        return (31 * this.name.hashCode()) + this.value.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Header[name=");
        sb.append(this.name);
        sb.append(",value=");
        // The value and the closing bracket go to BuilderUtils.appendAndBuild together with the
        // builder, and its result is returned as the text.
        return BuilderUtils.appendAndBuild(sb, this.value, "]");
    }
}
