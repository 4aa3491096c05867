/*
 * Checks the category popup that lists the home tabs. Given three tabs and a current position, it
 * shows the current tab's label in bold and the others in normal weight. A tap on a row passes
 * that row's index to the listener and closes the popup. The popup is shown on a plain Robolectric
 * activity, and the main looper is drained so its list is laid out before the rows are read.
 */
package com.dalritro.pipi.wallpaper.home.elment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryPopTest {

    @Test
    public void listsTheTabsWithTheCurrentOneBoldAndReportsTheTappedIndexThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CategoryBean> tabs = new ArrayList<>();
        for (String name : new String[]{"Nature", "Cars", "Cats"}) {
            CategoryBean bean = new CategoryBean();
            bean.setName(name);
            tabs.add(bean);
        }
        List<Integer> picked = new ArrayList<>();

        // Position 1 marks "Cars" as current, and the listener records every tapped index in
        // picked.
        HomeCategoryPop pop = new HomeCategoryPop(activity).setPos(1).setListener(picked::add);
        pop.setTabs(tabs);
        pop.show();
        // Showing the popup posts work to the main looper, and the list rows exist only after it
        // is drained.
        ShadowLooper.idleMainLooper();

        RecyclerView list = pop.findViewById(R.id.listHomeCategoryPop);
        // View holders are read by adapter position, so index 1 is the current tab and index 2 is
        // another tab.
        TextView current = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvHomeCategoryListItem);
        TextView other = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvHomeCategoryListItem);
        assertEquals("Cars", current.getText().toString());
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), current.getTypeface());
        assertEquals(Typeface.defaultFromStyle(Typeface.NORMAL), other.getTypeface());
        // Confirms the two rows really use different typefaces, not just two calls that resolve to
        // one object.
        assertNotSame(current.getTypeface(), other.getTypeface());

        other.performClick();
        // Tapping the row at index 2 reports exactly one value, 2.
        assertEquals(List.of(2), picked);
        assertFalse(pop.isShow());
    }
}
