/*
 * Robolectric tests that drive MainAct and WordDetailAct through their views. They cover the
 * suggestion list, opening a word online and offline, and the bookmark lifecycle. The helpers
 * carry the shared flow: search types into the box and polls until the suggested English names
 * match, open clicks the first row and takes the started intent, and detail builds a WordDetailAct
 * from that intent. Results coming from other threads are awaited with Poll.until.
 */
package com.gardavan.app.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavan.app.ecdict.model.Word;
import com.gardavan.app.ecdict.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private MainAct main;
    private EditText input;
    private ListView words;

    private void startMain() {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        View root = main.findViewById(R.id.content_root);
        input = root.findViewById(R.id.input);
        words = root.findViewById(R.id.list_words);
    }

    /**
     * Collects nameEn of every adapter item into a TreeSet, so its string form is sorted and free
     * of duplicates, e.g. "[app, apple]" whatever the row order.
     */
    private static Set<String> names(ListView list) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Word w = (Word) list.getAdapter().getItem(i);
            names.add(w.getNameEn());
        }
        return names;
    }

    private void search(String text, String expected) {
        input.setText(text);
        // The list must also be visible, so "[]" means a shown but empty list rather than a hidden
        // one.
        Poll.until(expected, () -> words.getVisibility() == View.VISIBLE && names(words).toString().equals(expected));
    }

    /** Searches the word and taps it: the intent that opens its detail screen. */
    private Intent open(String text, String english) {
        search(text, "[" + english + "]");
        // Clicks position 0; open's expected set has exactly one word, so that row is the searched
        // word.
        words.performItemClick(null, 0, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static WordDetailAct detail(Intent intent) {
        return Robolectric.buildActivity(WordDetailAct.class, intent).setup().get();
    }

    /**
     * Bookmark state is read from the button's text colour: main_red when bookmarked and font_gray
     * when not.
     */
    private static int favColour(WordDetailAct act) {
        return ((TextView) act.findViewById(R.id.btn_fav)).getCurrentTextColor();
    }

    @Test
    public void typingListsSuggestionsAndTheSearchActionAsksForAKeyword() {
        startMain();
        search("app", "[app, applause, apple, apply, appoint]");
        // no table holds words that begin with a digit
        search("1", "[]");
        search("学", "[school, student, study]");
        // Text starting with a digit finds nothing even though it holds a Chinese character.
        search("1学", "[]");
        input.setText("");
        assertEquals(View.GONE, words.getVisibility());
        assertEquals(0, words.getAdapter().getCount());

        // With the box empty, the search action is expected to toast a prompt for a keyword.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinYinRoutesChineseToItsLetterAndKeepsOtherText() {
        assertEquals("xuesheng", Utils.getPinYin("学生"));
        assertEquals("nv", Utils.getPinYin("女"));
        assertEquals("Apple 1", Utils.getPinYin("Apple 1"));
        assertTrue(Utils.isChinese("I love 中国"));
        assertTrue(!Utils.isChinese("apple"));
    }

    @Test
    public void tappingASuggestionOpensTheWordOnlineOrOffline() {
        startMain();
        Intent intent = open("apple", "apple");
        assertEquals(WordDetailAct.class.getName(), intent.getComponent().getClassName());
        // Opening a word is expected to clear the search box and hide the suggestion list.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, words.getVisibility());

        WordDetailAct act = detail(intent);
        assertEquals("http://dict.hujiang.com/em/Android/en/1.6.7/apple",
                shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadedUrl());
        act.findViewById(R.id.btn_back).performClick();
        assertTrue(act.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same intent is expected to render offline, loading the
        // translation as page data instead of a URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        act = detail(intent);
        assertEquals("苹果", shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadData().data);
        act = detail(open("学生", "student"));
        assertEquals("<h2>学生</h2>student",
                shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadData().data);
    }

    @Test
    public void bookmarksAreToggledListedOpenedAndDeleted() {
        startMain();
        View empty = main.findViewById(R.id.iv_empty);
        ListView favs = main.findViewById(R.id.list);
        Poll.until("the empty image", () -> empty.getVisibility() == View.VISIBLE);

        Intent intent = open("学生", "student");
        WordDetailAct act = detail(intent);
        int red = act.getResources().getColor(R.color.main_red);
        int grey = act.getResources().getColor(R.color.font_gray);
        assertEquals(grey, favColour(act));
        act.findViewById(R.id.btn_fav).performClick();
        assertEquals(red, favColour(act));
        act.findViewById(R.id.btn_fav).performClick();
        assertEquals(grey, favColour(act));
        // A third click leaves the word bookmarked. A fresh detail screen for the same intent must
        // read that state back, proving it was stored rather than only held in the view.
        act.findViewById(R.id.btn_fav).performClick();
        assertEquals(red, favColour(detail(intent)));

        // the favourites tab reloads when it becomes visible
        main.findViewById(R.id.rb_fav).performClick();
        Poll.until("the bookmark", () -> favs.getVisibility() == View.VISIBLE && favs.getAdapter().getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        favs.performItemClick(null, 0, 0);
        Word word = (Word) shadowOf(main).getNextStartedActivity().getSerializableExtra("key_word");
        assertEquals("学生", word.getName());
        assertEquals("student", word.getNameEn());

        // The long-click listener is called directly and must ask for confirmation. Pressing the
        // positive button deletes the only bookmark.
        favs.getOnItemLongClickListener().onItemLongClick(favs, null, 0, 0);
        assertEquals("确定要删除吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Poll.until("the empty image again", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favs.getVisibility());
        // After deletion, a new detail screen shows the word as not bookmarked.
        assertEquals(grey, favColour(detail(intent)));
    }
}
