/*
 * Checks review text in a fixed order and returns the first failure: empty but required, too short
 * or whitespace-only, a run of repeated characters, then a server JSONArray test via
 * MetadataValues; otherwise ValidResult.
 */
package com.renvadex.review.ui.product;

import com.renvadex.review.ui.product.metadata.MetadataValues;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public final class ReviewTextValidator {

    public final int repeatLimit;
    public final int minLength;

    public final boolean hasExclusiveMismatch(JSONArray server) {
        // True when exactly one of MetadataValues.allEmpty and allNonEmpty holds for the array.
        return MetadataValues.INSTANCE.allEmpty(server) != MetadataValues.INSTANCE.allNonEmpty(server);
    }

    public final boolean hasRepeatedChars(CharSequence text) {
        // Matches a non-whitespace character followed by repeatLimit - 1 copies of itself; with
        // repeatLimit 4 the pattern is ([^\s])\1{3}, so "aaaa" fails and "aaa" passes.
        return (new Regex("([^\\s])\\1{" + String.valueOf(this.repeatLimit - 1) + "}")).containsMatchIn(text);
    }

    // True only for non-empty text that consists of whitespace alone.
    public final boolean isBlank(CharSequence text) {
        if (text.length() > 0) {
            Iterable indices = StringsKt.getIndices(text);
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                if (!CharsKt.isWhitespace(text.charAt(((IntIterator) iterator).nextInt()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean isTooShort(CharSequence text) {
        int minLength = this.minLength;
        int length = text.length();
        // Empty text is not too short, so optional empty input passes here; with minLength 10,
        // "abc" is too short.
        return 1 <= length && length < minLength;
    }

    @NotNull
    public final ValidationResult validate(@NotNull CharSequence text, @Nullable JSONArray server, boolean required) {
        text.getClass();
        // Empty optional text falls through every check to the server test, so it can still yield
        // MissingFieldError.
        if (text.length() == 0 && required) {
            return (ValidationResult) ValidationResult.TooShortError.INSTANCE;
        } else {
            byte tooShortOrBlank;
            if (!this.isTooShort(text) && !this.isBlank(text)) {
                tooShortOrBlank = 0;
            } else {
                tooShortOrBlank = 1;
            }

            if (tooShortOrBlank != 0) {
                return (ValidationResult) ValidationResult.TooShortError.INSTANCE;
            } else if (this.hasRepeatedChars(text)) {
                return (ValidationResult) ValidationResult.RepeatedCharError.INSTANCE;
            } else {
                // A MissingFieldError carrying the array results when the array is given and
                // allEmpty and allNonEmpty agree.
                return (server != null && !this.hasExclusiveMismatch(server)) ? (ValidationResult) (new ValidationResult.MissingFieldError(server)) : (ValidationResult) ValidationResult.ValidResult.INSTANCE;

            }
        }
    }

    public ReviewTextValidator(int minLength, int repeatLimit) {
        super();
        this.minLength = minLength;
        this.repeatLimit = repeatLimit;
    }
}
