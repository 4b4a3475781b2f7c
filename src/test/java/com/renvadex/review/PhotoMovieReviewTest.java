package com.renvadex.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;
import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.photoreviewlibrary.databinding.ActivityPhotoMovieReviewBinding;
import com.renvadex.review.data.PhotoReviewGalleryData;
import com.renvadex.review.photo.PhotoReviewJson;
import com.renvadex.review.ui.product.ProductReviewActivity;
import com.renvadex.review.ui.product.metadata.MetadataDateDialog;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Review writing as the web page starts it: app://photoReview/{json} in the running app opens the review screen,
 * which shows the text, hint and length limit of the JSON, and the rating it holds with its prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoMovieReviewTest {
    @Test
    public void galleryEntriesOfOneFileAreOneEntryOfASet() {
        // the same picked file, found once by uri and once by media id and unselected: equal, so one entry
        Set<PhotoReviewGalleryData> picked = new HashSet<>();
        // HashSet.contains needs hashCode and equals to agree, so this passes only if the uri form
        // and the media-id form of id 7 hash alike and the selected flag is left out of both.
        picked.add(new PhotoReviewGalleryData(Uri.parse("content://media/external/images/media/7"), PhotoReviewGalleryData.MediaType.IMAGE, "/sdcard/DCIM/a.jpg"));
        PhotoReviewGalleryData again = new PhotoReviewGalleryData(7L, PhotoReviewGalleryData.MediaType.IMAGE, "/sdcard/DCIM/a.jpg");
        again.setSelected(false);
        assertTrue(picked.contains(again));
    }

    @Test
    public void metadataDateDialogComesBackWithItsDateWhenTheScreenTurns() throws Exception {
        // The review JSON, with the product, one satisfaction option and the order's hidden items,
        // is parsed into the shared PhotoReviewJson.INSTANCE before the activity is built.
        PhotoReviewJson.INSTANCE.parseReviewJson(ApplicationProvider.getApplicationContext(), "{\"headTitle\":\"리뷰 쓰기\","
                + "\"product\":{\"prdNo\":\"1000\",\"prdNm\":\"운동화\"},\"satisfaction\":{\"options\":[{\"text\":\"좋아요\",\"value\":2}]},"
                + "\"hiddenItems\":[{\"name\":\"ordNo\",\"value\":\"77\"},{\"name\":\"ordPrdSeq\",\"value\":\"1\"}]}");
        ActivityController<ProductReviewActivity> controller = Robolectric.buildActivity(ProductReviewActivity.class).setup();
        new MetadataDateDialog(new JSONObject().put("id", "birth").put("title", "생년월일").put("value", "1990.05.17"))
                .show(controller.get().getSupportFragmentManager(), "date");
        ShadowLooper.idleMainLooper();
        // turning the screen makes the framework build the dialog again, with no argument
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreate, the fragment is looked up again by its tag because the instance shown
        // before belonged to the destroyed activity. The year 1990 must match the value
        // "1990.05.17", which was given only to the first instance.
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("date");
        DatePicker picker = restored.requireDialog().findViewById(ViewIds.metadataDatePicker);
        assertEquals(1990, picker.getYear());
    }

    @Test
    public void photoReviewCommandOpensTheWriterWithItsJson() throws Exception {
        String json = "{\"headTitle\":\"리뷰 쓰기\",\"satisfaction\":{\"label\":\"만족도\",\"name\":\"satisfaction\",\"selectedIndex\":1,"
                + "\"options\":[{\"text\":\"별로예요\",\"value\":1},{\"text\":\"좋아요\",\"value\":2}]},"
                + "\"content\":{\"name\":\"content\",\"value\":\"배송이 빨라요\",\"hint\":\"후기를 남겨 주세요\",\"hintTitle\":\"어떤 점이 좋았나요?\",\"max\":1500,"
                + "\"questions\":{\"1\":\"아쉬운 점은?\"}}}";
        String command = "app://photoReview/" + URLEncoder.encode(json, "UTF-8");
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] started = new Intent[1];
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            scenario.onActivity(intro -> {
                // handleScheme returns true when it handles the command. Robolectric does not
                // launch what Intro starts, so the started intent is captured here and the
                // activity is built from it below.
                assertTrue(SchemeManager.getInstance().handleScheme(null, command, intro));
                started[0] = shadowOf(intro).getNextStartedActivity();
            });
        }
        assertEquals(PhotoMovieReviewActivity.class.getName(), started[0].getComponent().getClassName());

        PhotoMovieReviewActivity activity = Robolectric.buildActivity(PhotoMovieReviewActivity.class, started[0]).setup().get();
        // Advances the main looper by 500 ms so that work the screen posts after setup has run
        // before the views are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The binding is attached to the first child of android.R.id.content, which is the root
        // the activity set as its content view.
        ActivityPhotoMovieReviewBinding binding = ActivityPhotoMovieReviewBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("배송이 빨라요", binding.reviewContent.reviewEditText.getText().toString());
        assertEquals("후기를 남겨 주세요", binding.reviewContent.reviewEditText.getHint().toString());
        // The count is the length of the content value: three syllables, a space and three
        // syllables make 7.
        assertEquals("7", binding.textCount.getText().toString());
        // The limit of 1500 from content.max is shown with a thousands separator.
        assertEquals(" / 최대 1,500자", binding.maxLengthText.getText().toString());
        // the JSON's selectedIndex sets the rating: its option's title shows and the prompt is the hint title
        assertEquals("좋아요", binding.reviewContent.ratingTitle.getText().toString());
        assertEquals("어떤 점이 좋았나요?", binding.reviewContent.contentTitle.getText().toString());
    }
}
