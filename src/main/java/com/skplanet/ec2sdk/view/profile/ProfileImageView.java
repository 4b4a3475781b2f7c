/*
 * Chooses and shows a profile picture for a user or a seller. setProfileImage reads the type
 * string, which may be a marker, a seller or default-profile code, or an image URL. It then either
 * sets a bundled drawable through resolveProfile or resolveSellerProfile, or passes a rewritten
 * URL to loadImage. loadImage fetches the image with Picasso and applies a size, a placeholder and
 * a Transformation chosen from the ImageStyle.
 */
package com.skplanet.ec2sdk.view.profile;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.skplanet.ec2sdk.view.ImageTransformBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.regex.PatternSyntaxException;

import jh.FeatureFlags;

import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.UrlUtil;

import zj.TagSpan;

public class ProfileImageView extends ImageView {

    public enum ImageStyle {
        round,
        chat,
        blur, // 블러
        none,
    }

    public ProfileImageView(final Context context) {
        super(context);
    }

    public ProfileImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the default profile background; the one- and two-argument
     * constructors leave it unset.
     */
    public ProfileImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.tp_default_profile_bg);
    }

    /**
     * Style none ignores the URL. Blur matches no case, so it keeps the custom_profile default.
     */
    private int resolveProfile(final String url, final ImageStyle style) {
        // default
        int resource = R.drawable.custom_profile;

        switch (style) {
            case none:
                resource = DisplayUtils.getDefaultProfile();
                break;

            case round:
                resource = DisplayUtils.getRoundProfile(url);
                break;

            case chat:
                resource = DisplayUtils.getChatProfile(url);
                break;
        }

        return resource;
    }

    private int resolveSellerProfile(final String sellerCode, final ImageStyle style) {
        // default
        int resource = R.drawable.custom_seller_profile_red;

        // An empty or non-numeric code is treated as "1", so both "abc" and "" resolve to the
        // code-1 seller drawable.
        String newSellerCode = sellerCode;
        if (TextUtils.isEmpty(newSellerCode) || !TextUtils.isDigitsOnly(newSellerCode)) {
            newSellerCode = "1";
        }

        switch (style) {
            case none:
                resource = DisplayUtils.getSellerProfile(Integer.parseInt(newSellerCode));
                break;

            case round:
                resource = DisplayUtils.getRoundSellerProfile(Integer.parseInt(newSellerCode));
                break;

            case chat:
                resource = DisplayUtils.getChatSellerProfile(Integer.parseInt(newSellerCode));
                break;

            case blur:
                resource = DisplayUtils.getBlurSellerProfile(Integer.parseInt(newSellerCode));
                break;
        }

        return resource;
    }

    /**
     * Sets a 50 dp radius on corner indices 0, 2 and 3 only; corner index 1 is not set here.
     */
    private Transformation createRoundedTransform() {
        final Transformation t = new ImageTransformBuilder()
                .context(getContext())
                .borderColor(Color.GRAY)
                .borderWidthDp(0f)
                .cornerRadiusDp(0, 50f)
                .cornerRadiusDp(3, 50f)
                .cornerRadiusDp(2, 50f)
                .buildRounded();
        return t;
    }

    private Transformation createCircleTransform() {
        final Transformation t = new ImageTransformBuilder()
                .borderColor(Color.GRAY)
                .borderWidthDp(0f)
                .oval(true)
                .build();
        return t;
    }

    /**
     * Only chat gets the rounded-corner transform; every other style, including round, gets the
     * oval one.
     */
    private Transformation selectTransform(final ImageStyle style) {
        Transformation t;

        switch (style) {
            case chat:
                t = createRoundedTransform();
                break;

            default:
                t = createCircleTransform();
        }

        return t;
    }

    /**
     * Returns null for an empty URL. URLs on the media origin host are pointed at the CDN host,
     * object-store image URLs are rebuilt by the regex below, and any other URL is returned
     * unchanged.
     */
    private String rewriteImageUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String newUrl = url;
        if (newUrl.contains("http://media-origin.example")) {
            newUrl = newUrl.replace("http://media-origin.example", "http://media-cdn.example");
        } else if (newUrl.contains("http://object-store.example")) {

            try {
                // The greedy groups split the last path segment at its final hyphen: a segment
                // "a-b-c" gives $1 = "a-b" and $2 = "c", and the result ends in /a-b/a-b-c. A URL
                // that does not match the whole pattern is returned as it is.
                newUrl = newUrl.replaceAll("^http:\\/\\/object-store\\.example\\/v1.0\\/shop-chat\\/shop\\/image\\/\\d\\d\\d\\d\\d\\d\\d\\d/(.+)-(.+)$", "https://api.chat-files.example/files/shop/profile/20180321/$1/$1-$2");
            } catch (PatternSyntaxException e) {
                // Pattern Exception 발생시 초기화 처리
                e.printStackTrace();
                newUrl = null;
            }
        }

        return newUrl;
    }

    /**
     * imgSize is 100 dp in pixels. Style none only resizes; blur skips both resize and placeholder
     * and applies TagSpan with 25; round and chat resize, use the placeholder and add the style's
     * transform. The method always returns true without waiting for the load.
     */
    public boolean loadImage(final String url, final int placeholderRes, final ImageStyle style) {

        final int imgSize = DisplayUtils.dpToPx(getContext(), 100F);

        if (style == ImageStyle.none) {
            Picasso.with(getContext().getApplicationContext())
                    .load(url)
                    .resize(imgSize, imgSize)
                    .placeholder(placeholderRes)
                    .into(this);
        } else if (style == ImageStyle.blur) {
            Picasso.with(getContext().getApplicationContext())
                    .load(url)
                    .transform(new TagSpan(getContext(), 25))
                    .into(this);
        } else {
            Picasso.with(getContext().getApplicationContext())
                    .load(url)
                    .placeholder(placeholderRes)
                    .resize(imgSize, imgSize)
                    .transform(selectTransform(style))
                    .into(this);
        }

        return true;
    }

    /**
     * 기본 스타일로 프로필 사진을 세팅
     */
    public boolean setProfile(final String userId, final String picture, final String type) {
        return setProfileImage(userId, picture, type, ProfileImageView.ImageStyle.none);
    }

    /**
     * @return 프로필 설정 결과 true or false
     */
    public boolean setProfileImage(final String userId, final String picture, final String type, final ImageStyle style) {
        // The checks run in order: the FX marker, then the System marker, then the seller or user
        // branch. The first one that applies sets the image and returns.
        if (!TextUtils.isEmpty(type) && type.equals("FX")) {
            setImageResource(R.drawable.custom_profile_not_known);

            return true;
        }

        // System > 아이콘 사용
        if (!TextUtils.isEmpty(type) && type.equals("System")) {
            setImageResource(R.drawable.tp_profile_seller_photo_02);
            return true;
        }

        // Seller placeholder for the URL load at the end of this method. The user branch replaces
        // it with DisplayUtils.getDefaultProfile() before that load.
        int defRes = R.drawable.ic_so_profile_default;

        if (FeatureFlags.isSeller(userId) || FeatureFlags.isSellerLeader(userId)) { // 판매자 프로필

            // A seller code or an invalid URL in type maps to a bundled seller drawable. Blur goes
            // through Picasso only so that the TagSpan transform can be applied to that resource.
            if (DisplayUtils.isSellerProfileCode(type) || UrlUtil.isInvalidUrl(type)) {
                if (style == ImageStyle.blur) {
                    Picasso.with(getContext())
                            .load(resolveSellerProfile(type, style))
                            .transform(new TagSpan(getContext(), 25))
                            .into(this);
                } else {
                    setImageResource(resolveSellerProfile(type, style));
                }

                return true;
            }

        } else { // 사용자 프로필
            // 기본프로필 설정
            defRes = DisplayUtils.getDefaultProfile();

            // 기본 사용자 이미지
            if (DisplayUtils.isDefaultProfile(type) || UrlUtil.isInvalidUrl(type)) {
                // Only this path uses picture; the URL load below reads from type.
                setImageResource(resolveProfile(picture, style));

                return true;
            }
        }

        // 판매자 또는 사용자 전용 URL
        return loadImage(rewriteImageUrl(type), defRes, style);
    }
}
