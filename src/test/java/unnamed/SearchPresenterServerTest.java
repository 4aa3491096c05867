/*
 * Runs SearchPresenter and SearchActivity against the server that ServerTest starts for the class,
 * and uses its await, which runs the main looper until a condition holds. Views takes the
 * presenter's callbacks into holders that the test polls. The search and guesses helpers each
 * build a fresh presenter and view, start one call and map the answer to ids or words. The page
 * test types a word through the editor action, then opens a second activity to read the saved
 * history and the guessed words.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;
import com.dalritro.pipi.wallpaper.search.SearchActivity;
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import wallpaperserver.ServerTest;

/** SearchPresenter and the search page against the wallpaper server stand-in: results by name and tag, pages, guesses, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterServerTest extends ServerTest {
    /** The search page and one result list at once. */
    static final class Views implements SearchView, SearchResultView {
        /**
         * Atomic holders let the polling test read what the callbacks stored; null means that
         * callback has not come yet.
         */
        final AtomicReference<ArrayList<SearchGuessItem>> guesses = new AtomicReference<>();
        final AtomicReference<ArrayList<WallPaperBean>> results = new AtomicReference<>();
        /**
         * Counts postError calls, so the blank-word test can wait for exactly one.
         */
        final AtomicInteger errors = new AtomicInteger();

        @Override
        public void execGuessListData(ArrayList<SearchGuessItem> tagList) {
            guesses.set(tagList);
        }

        @Override
        public void execSearchResult(ArrayList<WallPaperBean> dataList) {
            results.set(dataList);
        }

        @Override
        public void postError() {
            errors.incrementAndGet();
        }
    }

    /**
     * Waits only for a non-null list, so an empty result still counts as an answer; ids keep the
     * order the server sent.
     */
    private static List<Integer> search(String word, int pageNo, int pageSize, int type) throws Exception {
        Views view = new Views();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(view);
        presenter.searchWallpaper(word, pageNo, pageSize, type);
        // Fails with "no answer from the server" after about 500 rounds of 10 ms if the view is
        // never given results.
        await(() -> view.results.get() != null);
        List<Integer> ids = new ArrayList<>();
        for (WallPaperBean w : view.results.get()) ids.add(w.getId());
        return ids;
    }

    private static List<String> guesses() throws Exception {
        Views view = new Views();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(view);
        presenter.fetchGuessList();
        await(() -> view.guesses.get() != null);
        List<String> words = new ArrayList<>();
        for (SearchGuessItem g : view.guesses.get()) words.add(g.getGuessName());
        return words;
    }

    @Test
    public void aWordFindsNamesAndTagsOfOneTypeInPagesAndTheMostSearchedWordsAreGuessed() throws Exception {
        // The same word with type 1 finds a separate set of ids (25, 31), so type picks which
        // wallpapers are searched.
        assertEquals(List.of(1, 7, 13), search("绿色", 1, 10, 0));
        assertEquals(List.of(25, 31), search("绿色", 1, 10, 1));
        // With pageSize 2, page 1 holds the first two matches (3, 9) and page 2 the third (15).
        assertEquals(List.of(3, 9), search("紫", 1, 2, 0));
        assertEquals(List.of(15), search("紫", 2, 2, 0));
        assertEquals(List.of(21, 22, 23), search("静态", 1, 3, 1));
        // A word with no match answers with an empty list, not an error.
        assertEquals(List.of(), search("雪山", 1, 10, 0));
        // first pages count, a later page is the same search: 绿色 2, 紫 1, 静态 1, 雪山 1
        assertEquals(List.of("绿色", "紫", "静态", "雪山"), guesses());
    }

    @Test
    public void theSearchPageReopenedShowsItsHistoryAndTheGuessedWordsAsChips() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and adapters
        // exist.
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = first.findViewById(R.id.edtSearch);
        input.setText("绿色");
        // The search action is sent as the keyboard would send it, so the word goes through the
        // page's own search path.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The sleep gives background work time to post back; idle then runs what is queued on the
        // main looper before the page is opened again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Guesses come from the server, so the second page is only read once its guess adapter
        // holds data.
        await(() -> !again.guessAdapter.getData().isEmpty());
        RecyclerView history = again.findViewById(R.id.rcvSearchHistoryList);
        RecyclerView guesses = again.findViewById(R.id.rcvGuessList);
        // Both lists are read at child 0 and cast to TextView, so each chip item view is a
        // TextView.
        assertEquals("绿色", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("绿色", ((TextView) guesses.getChildAt(0)).getText().toString());
        // Removes the stored history so later tests start with none.
        SPUtils.getInstance().remove("SEARCH_HISTORY_RECORD");
    }

    @Test
    public void anEmptyWordReachesTheViewAsAnError() throws Exception {
        Views view = new Views();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(view);
        // A single space counts as an empty word.
        presenter.searchWallpaper(" ", 1, 10, 0);
        await(() -> view.errors.get() == 1);
        // The presenter reports the error and never hands the view a result list.
        assertEquals(null, view.results.get());
    }
}
