/*
 * Exercises MainActivity's four lookup tabs end to end. Each test switches the TabHost to a tab
 * and takes the view of the fragment behind it. It types into the page's EditTexts, clicks its
 * first QMUIRoundButton and waits until the answer shows. Requests run on other threads and post
 * back, so the static helpers idle, sleepIdle and await alternate short real sleeps with looper
 * idling; AboutExitTest reuses them along with views. setUp starts the server and a fresh
 * MainActivity before every test.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.meltavo.xreader.module.main.MainActivity;
import com.meltavo.xreader.module.main.NumberSearchViewModel;
import com.mmm.divination.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.TestHost;

/** Each lookup tab of MainActivity, typed into and pressed, shows the stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's own provider
public class LookupTabsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up work queued by setup run, so the tabs and their fragments exist before
        // a test switches tabs.
        idle();
    }

    @Test
    public void qqTabShowsAnswerPerNumber() {
        // Tab indexes follow the TabHost order used here: 0 for QQ, 1 for phone, 2 for plate and 3
        // for name.
        assertNumberTab(0, "12345678", "987654321", "QQ号");
    }

    @Test
    public void phoneTabShowsAnswerPerNumber() {
        assertNumberTab(1, "13800138000", "15912345678", "手机号");
    }

    @Test
    public void carTabShowsAnswerPerPlate() {
        assertNumberTab(2, "京A12345", "沪B6789D", "车牌号");
    }

    @Test
    public void nameTabShowsScoreAndRows() {
        View page = tab(3);
        String[] first = lookUpName(page, "李", "明");
        String[] second = lookUpName(page, "欧阳", "修");
        assertTrue(first[0], first[0].startsWith("“李明”"));
        assertTrue(second[0], second[0].startsWith("“欧阳修”"));
        Double.parseDouble(first[1]); // the score arrived as a number
        // The two names must differ in at least one of score, evaluation or grid text.
        assertNotEquals(first[1] + first[2] + first[3], second[1] + second[2] + second[3]);
        // the header row, then one per character of 欧阳修; the four grid rows below
        LinearLayout rows = (LinearLayout) ((ViewGroup) texts(page).get(0).getParent()).getChildAt(3);
        // One header row plus one row for each of the three characters gives 4, so child 3 holds
        // the last character.
        assertEquals(4, rows.getChildCount());
        assertEquals("修", ((TextView) rows.getChildAt(3).findViewById(R.id.row1)).getText().toString());
        LinearLayout grids = (LinearLayout) ((ViewGroup) texts(page).get(0).getParent()).getChildAt(4);
        assertEquals(4, grids.getChildCount());
        assertTrue(first[3].contains("人格->"));
    }

    @Test
    public void badInputToastsAndSendsNothing() {
        // let the start-up update check end first (with no update on offer it toasts its error)
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            // Waits at most 250 × 20 ms, about 5 s, for the first toast, so that a late toast from
            // the update check cannot replace the ones asserted below.
            sleepIdle();
        }
        View qq = tab(0);
        press(qq);
        assertEquals("请先输入QQ号", ShadowToast.getTextOfLatestToast());
        // A field that is filled in but malformed gets a different toast than an empty one.
        type(qq, "0123");
        press(qq);
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());
        View phone = tab(1);
        // Ten digits, one short of the eleven that the phone check requires.
        type(phone, "1380013800");
        press(phone);
        assertEquals("手机号长度应为11位", ShadowToast.getTextOfLatestToast());
        // the stand-in would answer this plate (I is no plate letter), so an answer would show
        View car = tab(2);
        type(car, "京AI2345");
        press(car);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // Gives about 2 s (100 × 20 ms) for any request that did go out to come back and change
        // the latest toast.
        for (int i = 0; i < 100; i++) {
            sleepIdle();
        }
        // a request sent would have shown an answer or toasted the server's error
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        for (View page : new View[]{qq, phone, car}) {
            // Reads each page's view model through its binding. With no request sent, result stays
            // null and the answer card's container stays GONE.
            NumberSearchViewModel model = (NumberSearchViewModel) modelOf(page);
            assertNull(model.result.get());
            assertEquals(View.GONE, ((View) page.findViewById(R.id.number_haoma).getParent()).getVisibility());
        }
    }

    /**
     * Looks up two different inputs on the same page, so the second answer must replace the first.
     * first[1] is the title, which must begin with the tab's type label.
     */
    private void assertNumberTab(int index, String one, String two, String typeTxt) {
        View page = tab(index);
        String[] first = lookUpNumber(page, one);
        String[] second = lookUpNumber(page, two);
        assertEquals(one, first[0]);
        assertEquals(two, second[0]);
        assertTrue(first[1], first[1].startsWith(typeTxt + "数理"));
        assertNotEquals(first[1] + first[2] + first[3], second[1] + second[2] + second[3]);
    }

    /** haoma, title, jx, jx2 once the card shows the answer for number. */
    private String[] lookUpNumber(View page, String number) {
        TextView haoma = page.findViewById(R.id.number_haoma);
        type(page, number);
        press(page);
        // Waits until the card holds this very number and is visible, so a leftover answer from
        // the earlier number cannot end the wait.
        await(() -> number.equals(haoma.getText().toString())
                && ((View) haoma.getParent()).getVisibility() == View.VISIBLE);
        return new String[]{number, text(page, R.id.number_title), text(page, R.id.number_jx),
                text(page, R.id.number_jx2)};
    }

    /** title, score, evaluation and the grid rows' text once the answer for the name shows. */
    private String[] lookUpName(View page, String surname, String given) {
        // By tree order, the first EditText takes the surname and the second the given name.
        List<EditText> inputs = views(page, EditText.class, new ArrayList<>());
        inputs.get(0).setText(surname);
        inputs.get(1).setText(given);
        press(page);
        // texts(page) lists the result block in tree order: index 0 is the title, 1 the score and
        // 2 the evaluation.
        TextView title = texts(page).get(0);
        await(() -> title.getText().toString().startsWith("“" + surname + given + "”"));
        List<TextView> shown = texts(page);
        StringBuilder grids = new StringBuilder();
        // Child 4 of the title's parent is the grid block. Its TextViews are joined with '|' so
        // that two answers compare as one string.
        ViewGroup gridRows = (ViewGroup) ((ViewGroup) title.getParent()).getChildAt(4);
        for (TextView t : views(gridRows, TextView.class, new ArrayList<>())) {
            grids.append(t.getText()).append('|');
        }
        return new String[]{title.getText().toString(), shown.get(1).getText().toString(),
                shown.get(2).getText().toString(), grids.toString()};
    }

    /** The result block's title, score and evaluation views of the name page. */
    private static List<TextView> texts(View page) {
        List<TextView> all = views(page, TextView.class, new ArrayList<>());
        // EditText and the round button are TextViews as well, so they are removed to leave only
        // the result block's views.
        all.removeIf(t -> t instanceof EditText || t instanceof QMUIRoundButton);
        return all;
    }

    private View tab(int index) {
        TabHost host = activity.findViewById(R.id.tabhost);
        host.setCurrentTab(index);
        idle();
        // Finds the fragment by the current tab's tag, which is why the tab is set and the looper
        // idled first, so the fragment is attached.
        return activity.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).getView();
    }

    private static Object modelOf(View page) {
        // Reads a field named viewModel that is declared on the binding's superclass. If the field
        // is missing or unreadable, the test fails with an AssertionError instead of going on with
        // null.
        ViewDataBinding binding = DataBindingUtil.getBinding(page);
        try {
            java.lang.reflect.Field f = binding.getClass().getSuperclass().getDeclaredField("viewModel");
            f.setAccessible(true);
            return f.get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(View page, String text) {
        // Like press, this acts on the first match in tree order only.
        views(page, EditText.class, new ArrayList<>()).get(0).setText(text);
    }

    private static void press(View page) {
        views(page, QMUIRoundButton.class, new ArrayList<>()).get(0).performClick();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * A depth-first, pre-order walk that appends each view of the given type, the root included,
     * to out. It returns out so a call can build and use the list in one expression.
     */
    static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleepIdle() {
        try {
            // A 20 ms real sleep gives the io threads time to post their results before idle runs
            // them.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Idles the main looper while the io threads work, up to about 15 s. */
    static void await(BooleanSupplier done) {
        // 750 rounds of sleepIdle come to about 15 s. The condition is checked once more after the
        // loop, so a success on the last round still passes.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            sleepIdle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
