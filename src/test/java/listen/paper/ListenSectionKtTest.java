package listen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solvilix.biz.exam.plan.common.api.model.PaperSection;

import java.util.Collections;

import org.junit.Test;

/**
 * A paper's listening section is stored under a key of its own id, so two sections never share one.
 */
public class ListenSectionKtTest {

    @Test
    public void keysASectionByItsId() {
        PaperSection first = new PaperSection("42", "Section A", Collections.emptyList());
        PaperSection second = new PaperSection("43", "Section A", Collections.emptyList());
        assertEquals("CetPaper_42", ListenSectionKtKt.cetPaperKey(first));
        assertNotEquals(ListenSectionKtKt.cetPaperKey(first), ListenSectionKtKt.cetPaperKey(second));
    }
}
