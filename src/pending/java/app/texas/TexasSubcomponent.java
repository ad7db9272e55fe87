/*
 * Dagger subcomponent that field-injects the document handler, blocks, paragraph views, the worker
 * scheduler and TexasView; it lists no modules and its Factory takes no arguments, so injected
 * values come from the parent component or injectable constructors.
 */
package app.texas;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.core.WorkerScheduler;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import dagger.Subcomponent;

import app.mix.MixWorkHandler;
import block.Block;

@Subcomponent
public interface TexasSubcomponent {

    void injectDocument(MixWorkHandler document);

    void injectBlock(Block block);

    void injectParagraphView(ParagraphView view);

    void injectWorkerScheduler(WorkerScheduler scheduler);

    void injectTexasView(TexasView texasView);

    @Subcomponent.Factory
    interface Factory {
        TexasSubcomponent create();
    }
}
