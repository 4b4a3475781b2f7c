/*
 * Checks that DataBindingUtil inflates a data-binding layout into its generated binding class
 * through the app's mapper. It also checks that DataBinderMapperImpl refuses a root view whose tag
 * names another layout.
 */
package com.renvadex.databinding;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.DataBinderMapperImpl;
import com.renvadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataBindingUtil reaches the app's mapper, which builds the binding class of a tagged layout. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    @Test
    public void inflatingADataBindingLayoutGivesItsBinding() {
        Context context = ApplicationProvider.getApplicationContext();
        // The null parent and false attach flag inflate the layout on its own, with no container.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pd_qna_filter, null, false);
        assertTrue(binding instanceof SelectItemBinding);
        // A non-null tagLayout shows that the binding found and kept that view from the inflated
        // layout.
        assertTrue(((CheckableOptionsBinding) binding).tagLayout != null);
    }

    @Test
    public void rootTaggedForAnotherLayoutIsRefused() {
        View root = new FrameLayout(ApplicationProvider.getApplicationContext());
        // The tag names a layout other than the one the mapper is asked for in the call below.
        root.setTag("layout/pd_qna_header_0");
        assertThrows(IllegalArgumentException.class,
                () -> new DataBinderMapperImpl().getDataBinder(null, root, R.layout.pd_qna_filter));
    }
}
