/*
 * Each test parses a JSON answer with Model.fromJson into TrainData and maps it with toPartItems.
 * The result is compared with PartItemViewModel values built in place. Each value holds the id, a
 * first-item flag, a last-item flag, the status, a "Part n" label, the title and the jump URL.
 */
package post.graduate.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.Model;
import com.solvilix.biz.post.graduate.common.api.model.TrainData;

import org.junit.Test;

import java.util.List;

import postgraduate.part.PartItemViewModel;

/**
 * The post-graduate training's parts as list items (the list has no source, so the mapper is called
 * as it would): numbered from 1, the ends marked, one part both ends, no parts no items.
 */
public class TrainDataPartsTest {

    @Test
    public void servedPartsAreNumberedWithTheirEndsMarked() {
        // The statuses 2, 1 and 0 and the empty jump_url of the third part check that status and
        // URL are carried over unchanged, with an empty URL kept as "".
        TrainData data = Model.fromJson("{\"parts\": ["
                + "{\"id\": \"p1\", \"status\": 2, \"title\": \"长难句\", \"jump_url\": \"/postgraduate/camp/writing/process?id=1\"},"
                + "{\"id\": \"p2\", \"status\": 1, \"title\": \"阅读理解\", \"jump_url\": \"/postgraduate/camp/reading?id=2\"},"
                + "{\"id\": \"p3\", \"status\": 0, \"title\": \"翻译\", \"jump_url\": \"\"}]}", TrainData.class);

        List<PartItemViewModel> items = TrainDataPartsKt.toPartItems(data);

        assertEquals(3, items.size());
        // The label is the position plus one, so item 0 becomes "Part 1". Here only the first flag
        // is true.
        assertEquals(new PartItemViewModel("p1", true, false, 2, "Part 1", "长难句",
                "/postgraduate/camp/writing/process?id=1"), items.get(0));
        assertEquals(new PartItemViewModel("p2", false, false, 1, "Part 2", "阅读理解",
                "/postgraduate/camp/reading?id=2"), items.get(1));
        // The last item has only the second flag set.
        assertEquals(new PartItemViewModel("p3", false, true, 0, "Part 3", "翻译", ""), items.get(2));
    }

    @Test
    public void oneOrNoPart() {
        List<PartItemViewModel> one = TrainDataPartsKt.toPartItems(Model.fromJson(
                "{\"parts\": [{\"id\": \"p1\", \"status\": 1, \"title\": \"长难句\", \"jump_url\": \"/x\"}]}",
                TrainData.class));
        assertEquals(1, one.size());
        // A single part is both the first and the last item.
        assertTrue(one.get(0).isTop());
        assertTrue(one.get(0).isBottom());

        assertTrue(TrainDataPartsKt.toPartItems(Model.fromJson("{\"parts\": []}", TrainData.class)).isEmpty());
        // An object with no parts key gives an empty list, as an empty parts array does.
        assertTrue(TrainDataPartsKt.toPartItems(Model.fromJson("{}", TrainData.class)).isEmpty());
    }
}
