/*
 * Calls DivinationService's keyword and name lookups directly against the server that TestHost
 * starts, blocking on the first emission of each Observable. It checks that the answers echo and
 * depend on the input. It also checks that a missing keyword surfaces as a RuntimeException
 * carrying the server's message.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.meltavo.xreader.data.model.divination.KeywordResult;
import com.meltavo.xreader.data.model.divination.NameResult;
import com.meltavo.xreader.data.net.DivinationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

import testsupport.TestHost;

/** The app's own DivinationService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's own provider
public class DivinationServiceTest {

    @Test
    public void answersComeFromTheInputAndAMissingKeywordFails() throws Exception {
        TestHost.server();
        KeywordResult one = DivinationService.divineKeyword("qq", "12345678").blockingFirst();
        KeywordResult two = DivinationService.divineKeyword("qq", "987654321").blockingFirst();
        assertEquals("12345678", one.getHaoma());
        assertEquals("987654321", two.getHaoma());
        // Two different numbers must not get the same pair of readings, so a single fixed answer
        // for every input would fail here.
        assertNotEquals(one.getJx() + one.getJx2(), two.getJx() + two.getJx2());

        NameResult li = DivinationService.divineName("李", "明").blockingFirst();
        NameResult wang = DivinationService.divineName("王", "芳").blockingFirst();
        assertEquals(Arrays.asList("李", "明"), li.getJianti());
        assertEquals(Arrays.asList(7L, 8L), li.getXingmingBihua());
        assertEquals(Arrays.asList(4L, 7L), wang.getXingmingBihua());
        // 人格: the surname's strokes plus the given name's first
        assertEquals(15L, (long) li.getRenge());
        // By the same rule the second name gives 4 + 7 = 11, as the first gives 7 + 8 = 15.
        assertEquals(11L, (long) wang.getRenge());

        // the stand-in answers status false; DivinationService turns it into the error
        RuntimeException missing = assertThrows(RuntimeException.class,
                () -> DivinationService.divineKeyword("qq", null).blockingFirst());
        // blockingFirst rethrows a RuntimeException that ends the Observable as it is, so the
        // message compared is exactly the one the error was built with.
        assertEquals("缺少参数keyword", missing.getMessage());
    }
}
