/*
 * Turns link responses into Link models and gives two shortcuts for building a link from a bare
 * URL. A URL that is null or only whitespace yields no Link at all, and every other field falls
 * back to a default. The landing type is parsed case-insensitively and falls back to PAGE.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Link;

import java.util.Locale;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public abstract class LinkMapper {
    /**
     * Null, empty and whitespace-only values all map to PAGE. Example: " page " is trimmed to
     * "page", uppercased to "PAGE" and resolved.
     */
    public static final Link.LandingType toLandingType(String landingType) {
        String trimmed = landingType != null ? StringsKt.trim(landingType).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }

        if (trimmed.length() == 0) {
            return Link.LandingType.PAGE;
        }

        // unknown landing types fall back to PAGE
        try {
            // Locale.ROOT keeps uppercasing independent of the device locale, so letters such as
            // 'i' convert the same everywhere.
            String upperCase = trimmed.toUpperCase(Locale.ROOT);
            return Link.LandingType.valueOf(upperCase);
        } catch (IllegalArgumentException e) {
            return Link.LandingType.PAGE;
        }
    }

    /**
     * Returns null unless the trimmed URL is non-empty. Callers such as createLink and
     * LinkableSubTextMapper can therefore get null. The title is trimmed or defaults to "", and a
     * null needLogin becomes false.
     */
    public static final Link toDomain(@NotNull LinkResponse response) {
        String trimmedUrl = response.getUrl() == null ? null : StringsKt.trim(response.getUrl()).toString();
        String url = trimmedUrl == null ? "" : trimmedUrl;
        return !(url.length() > 0) ? null : new Link(
                response.getUrl() == null ? null : StringsKt.trim(response.getUrl()).toString(),
                response.getTitle() == null ? "" : StringsKt.trim(response.getTitle()).toString(),
                toLandingType(response.getLandingType()),
                response.getNeedLogin() == null ? false : response.getNeedLogin());
    }

    public static final Link createLink(String url) {
        return toDomain(new LinkResponse(url, null, null, null));
    }

    public static final Link createModalLink(String url, @NotNull String title) {
        return toDomain(new LinkResponse(url, title, "MODAL", null));
    }
}
