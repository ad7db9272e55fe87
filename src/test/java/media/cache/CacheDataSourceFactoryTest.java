/*
 * The test drives one factory through three phases and checks each source it creates. First it
 * checks the source made with no cache set. Then it reads a ten-byte file through a source made
 * after setCache. Last it checks the source made after releaseCache. The byte count read and the
 * cache's space both come to 10, which shows that the read passed through the cache and was stored
 * there.
 */
package media.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media data source reads straight from its source until a cache is set, then through the
 * cache (what it reads is kept there), and straight again once the cache is released.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDataSourceFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsThroughTheCacheOnlyWhileOneIsSet() throws Exception {
        File audio = folder.newFile("lesson.mp3");
        // Ten ASCII bytes give an exact size that both the read loop and getCacheSpace can be
        // compared against.
        Files.write(audio.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        CacheDataSourceFactory factory =
                new CacheDataSourceFactory(RuntimeEnvironment.getApplication(), true);
        assertFalse(factory.createDataSource() instanceof CacheDataSource);

        // NoOpCacheEvictor never evicts, so every byte the read stores stays counted in
        // getCacheSpace.
        SimpleCache cache = new SimpleCache(folder.newFolder("cache"), new NoOpCacheEvictor(),
                new StandaloneDatabaseProvider(RuntimeEnvironment.getApplication()));
        factory.setCache(cache);
        DataSource source = factory.createDataSource();
        assertTrue(source instanceof CacheDataSource);
        source.open(new DataSpec(Uri.fromFile(audio)));
        byte[] buffer = new byte[32];
        int read = 0;
        // The loop reads until read returns a non-positive value, the end of input. Each call may
        // fill less than asked, so the offset moves by n each time. The 32-byte buffer is larger
        // than the file, so it never runs out of room.
        for (int n; (n = source.read(buffer, read, buffer.length - read)) > 0; ) {
            read += n;
        }
        source.close();
        assertEquals(10, read);
        // This is checked after close because the cache sink commits the span it wrote when the
        // source is closed.
        assertEquals(10, cache.getCacheSpace());

        // After release, the factory builds sources that skip the cache again.
        factory.releaseCache();
        assertFalse(factory.createDataSource() instanceof CacheDataSource);
    }
}
