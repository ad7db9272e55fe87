/*
 * Shows the user's vocabulary book as a paged list. A PagedLoader fetches pages through the
 * repository, and each VocabularyInfo becomes a VocabAdapter.VocabItem. A refresh replaces the
 * adapter's rows and updates the total banner, while later pages are appended. The options menu
 * switches a manage mode on and off; in that mode rows become selectable and a delete button
 * appears, and a confirmed delete sends the selected keys to the repository and drops those rows
 * locally on success. One AudioPlayer plays word audio for every row and drives a FrameAnimator
 * bound to the icon that was tapped last.
 */
package com.solvilix.listen.vocabularybook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookRepository;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.api.vocabularybook.model.VocabularyList;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.misc.cview.PagedLoader;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ui.widget.FrameAnimator;
import ui.ThemedDialogFactory;
import app.media2.MediaSource;
import audio.AudioPlayer;
import rx.android.schedulers.AndroidSchedulers;
import app.util2.ToastUtils;
import app.media.Md5Util;
import vocab.ui.VersionFlags;
import app.vocab.VocabAdapter;

import rx.Observable;
import rx.schedulers.Schedulers;

import com.solvilix.listen.analytics.EventTracker;

/**
 * Paged list of the user's vocabulary book with a manage mode for multi-select delete.
 * createIntent routes to the V2 screen when VersionFlags says the new version is on.
 */
public class VocabListActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Banner with the book's total, filled only by showTotal, which runs on refresh and not when
     * later pages load.
     */
    private TextView totalText;
    private ViewGroup totalLayout;
    private Button deleteButton;
    /**
     * Created in onCreate and null-checked by the menu, selection and dialog code.
     */
    private VocabAdapter adapter;

    /**
     * One player shared by all rows and released in onDestroy; audioType is read once at the end
     * of onCreate, so a changed accent setting only applies to a newly created activity.
     */
    private AudioPlayer audioPlayer;
    private AudioType audioType;
    /**
     * Moved to the tapped row's ImageView in playAudio, so only the most recently tapped icon
     * animates.
     */
    private FrameAnimator audioAnimator;

    /**
     * Both stay null until onCreateOptionsMenu runs, which is why showVocabList checks manageItem
     * before it touches either item.
     */
    private MenuItem manageItem;
    private MenuItem cancelItem;

    /**
     * Drives paging for the recycler view: createRequest builds the request for a page, and each
     * result is sent to the success callback that matches a refresh or a load-more.
     */
    private final PagedLoader loadMoreListener = new PagedLoader<VocabularyList>() {
        @Override
        protected Observable<VocabularyList> createRequest(int page) {
            // The repository takes (page, submitted): this list is the words the user put in the book.
            return VocabularyBookRepository.getInstance(VocabListActivity.this).fetchVocabularyList(page, 1);
        }

        @Override
        protected void onLoadSuccess(VocabularyList respData) {
            // Later pages are appended (clear is false), and the banner and menu are left
            // unchanged.
            showVocabList(respData.total, respData.objects, false);
        }

        @Override
        protected void onRefreshSuccess(VocabularyList respData) {
            // A refresh replaces all rows, and only here are the menu visibility and the total
            // banner updated.
            showVocabList(respData.total, respData.objects, true);
            showTotal(respData.total);
        }

        @Override
        protected boolean isLastPage(VocabularyList respData) {
            // Paging ends at the first page that comes back null or empty; a short but non-empty
            // page still lets the next one be requested.
            return respData.objects == null || respData.objects.isEmpty();
        }
    };

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    /**
     * Picks the screen class from VersionFlags, so callers should build the intent here rather
     * than naming a class themselves.
     */
    public static Intent createIntent(Context context) {
        Class clazz = VersionFlags.isNewVersion(context) ?
                VocabListActivityV2.class :
                VocabListActivity.class;
        return new Intent(context, clazz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_list);

        totalLayout = (ViewGroup)findViewById(R.id.layout_total);
        totalText = (TextView) findViewById(R.id.tv_total);
        Button openAppButton = (Button) findViewById(R.id.btn_to_words);
        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().newEvent("ExtListen_ClickWordAppBtn").send();
                openSentenceApp();
            }
        });

        LoadingRecyclerView rvWordList = (LoadingRecyclerView) findViewById(R.id.rv_content);

        deleteButton = (Button)findViewById(R.id.btn_delete);
        // Starts hidden and disabled; setManageMode shows it, and onItemChecked enables it only
        // while at least one row is selected.
        deleteButton.setEnabled(false);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(this);

        // The listener is attached before refresh() so the first page request runs through
        // loadMoreListener and lands in onRefreshSuccess.
        rvWordList.setListener(loadMoreListener);
        adapter = new VocabAdapter(this);

        audioAnimator = new FrameAnimator(this, R.drawable.anim_wordbook_audio,
                R.drawable.icon_wordbook_audio_03);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                audioAnimator.playAnimation();
            }

            @Override
            public void onPause() {
                audioAnimator.showStaticImage();
            }

            @Override
            public void onFinish() {
                audioAnimator.showStaticImage();
            }

            @Override
            public void onSeek(long from, long to) {

            }

            @Override
            public void onStop() {
                audioAnimator.showStaticImage();
            }
        });

        adapter.setListener(new VocabAdapter.OnItemActionListener() {
            // The rows here carry no source, so there is nothing to open.
            @Override
            public void onSourceClick(VocabAdapter.VocabItem item) {
            }

            @Override
            public void onItemClick(VocabAdapter.VocabItem item) {
                // item.key holds vocab.vocabularyId from showVocabList, and stays unset for a row
                // whose vocabulary was null.
                startActivity(VocabDetailActivity.newIntent(VocabListActivity.this, item.key));
            }

            @Override
            public void onItemChecked(int position, boolean selected) {
                // Recomputed after every check change; for example, unchecking the last selected
                // row leaves an empty set and disables delete.
                deleteButton.setEnabled(!adapter.getSelectedWords().isEmpty());
            }

            @Override
            public void onAudioClick(ImageView v, String word, List<String> urls) {
                playAudio(v, word, urls);
            }
        });
        rvWordList.setAdapter(adapter);
        rvWordList.refresh();

        audioType = BdcSettingUtils.getAudioType(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            confirmDelete();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_vocab_list_page, menu);
        manageItem = menu.findItem(R.id.manage);
        cancelItem = menu.findItem(R.id.cancel);
        // Manage is offered only when rows exist, and Cancel stays hidden until manage mode is
        // entered.
        manageItem.setVisible(adapter != null && adapter.hasItems());
        cancelItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any page request still running and frees the player; the delete request is bound
        // to the DESTROY event separately in deleteVocabs.
        loadMoreListener.cancelLoad();
        audioPlayer.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int rid = item.getItemId();

        if (rid == R.id.manage) {
            setManageMode(true);
        } else if (rid == R.id.cancel) {
            setManageMode(false);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Asking to enable with an empty adapter only shows a toast and leaves the mode as it was;
     * otherwise the button, the adapter's select mode and the two menu items switch together so
     * exactly one of Manage and Cancel is visible.
     */
    private void setManageMode(boolean enable) {
        if (enable && adapter != null && !adapter.hasItems()) {
            showToast("快去添加生词吧~");
            return;
        }

        deleteButton.setVisibility(enable? View.VISIBLE: View.GONE);
        adapter.setSelectMode(enable);

        manageItem.setVisible(!enable);
        cancelItem.setVisible(enable);
    }

    /**
     * Copies the selected keys into a list, runs the request on the io scheduler, handles the
     * result on the main thread and drops the subscription when the activity is destroyed. On
     * success the selected rows are removed from the adapter without fetching again; on failure
     * the error message is shown in a toast.
     */
    private void deleteVocabs(Set<String> set) {
        VocabularyBookRepository.getInstance(this)
                .deleteVocabulary(new ArrayList<>(set))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        adapter.removeSelectedItems();
                        showToast("删除成功");
                    }

                    @Override
                    public void onFailure(RespException err) {
                        showToast("删除失败：" + err.getMessage());

                    }
                });
    }

    private void openSentenceApp() {
        String pkgName = "com.solvilix.sentence";

        // A launch intent exists only when the companion package is installed; otherwise the store
        // details page for that package is opened.
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            startActivity(intent);
        } else {
            //到应用市场下载
            try {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                startActivity(goToMarket);
            } catch (Exception e) {
                // Reached when no app can handle the market URI and startActivity throws, so a
                // toast is shown instead.
                ToastUtils.show("请在应用市场中下载");
            }
        }
    }

    /**
     * The MediaSource gets the remote URLs, a local file in StorageUtils directory 1 named from
     * the word and accent, and a cache entry in directory 8 keyed by the MD5 of that same file
     * name, so each word and accent pair maps to one stable file.
     */
    private void playAudio(ImageView audioView, String audioName, List<String> urls) {
        audioAnimator.setImageView(audioView);
        String audioFileName = AudioFileUtils.getWordFileName(audioName, audioType);
        String downloadPath = StorageUtils.getDirPath(this, 1);
        File destDir = new File(downloadPath, audioFileName);
        String extCacheDir = StorageUtils.getDirPath(this, 8);
        String fileKey = Md5Util.md5(audioFileName);
        MediaSource source = new MediaSource.MediaSourceBuilder()
                .addUrls(urls)
                .setFile(destDir)
                .setUrlAndKey(extCacheDir, fileKey)
                .build();
        audioPlayer.play(source);
    }

    private void showTotal(int total) {
        totalLayout.setVisibility(View.VISIBLE);
        // A total of zero or less hides the banner; for example, a total of 12 shows the banner
        // with 12 in the highlight colour.
        if (total <= 0) {
            totalLayout.setVisibility(View.GONE);
            return;
        }

        totalText.setText(Html.fromHtml("单词 <font color=\"#28bea0\">" +
                total +
                "</font> 个，可在单词APP生词本中学习"));
    }

    /**
     * Both callers pass respData.total as id, so every item's id holds the list total rather than
     * a per-word value.
     */
    private void showVocabList(int id, List<VocabularyInfo> vocabularyInfoList, boolean clear) {
        if (vocabularyInfoList == null) {
            vocabularyInfoList = new ArrayList<>();
        }
        // Runs on refresh only: an empty result hides both menu items, and a non-empty one shows
        // Manage unless Cancel is visible, meaning manage mode is already on.
        if (clear && manageItem != null) {
            if (vocabularyInfoList.isEmpty()) {
                manageItem.setVisible(false);
                cancelItem.setVisible(false);
            } else {
                manageItem.setVisible(!cancelItem.isVisible());
            }
        }

        List<VocabAdapter.VocabItem> items = new ArrayList<>();
        for (VocabularyInfo vocabInfo: vocabularyInfoList) {
            Vocabulary vocab = vocabInfo.vocabulary;
            VocabAdapter.VocabItem vocabItem = new VocabAdapter.VocabItem();
            vocabItem.id = id;
            // An entry with a null vocabulary still adds a row, with its word, audio, key and
            // definitions left unset.
            if (vocab != null) {
                vocabItem.word = vocab.word;
                vocabItem.audio = vocab.sound;
                vocabItem.key = vocab.vocabularyId;
                vocabItem.definitions = vocab.senses;
            }
            items.add(vocabItem);
        }
        // clear true replaces the adapter's rows, and false appends them.
        adapter.setItems(items, clear);
    }

    private void confirmDelete() {
        Dialog dialog = ThemedDialogFactory.createBuilder(this)
                .setTitle("确定移除这些单词吗？")
                .setMessage("移除后，这些单词将不会出现在所有产品的生词本中哦～")
                .setPositiveButton("移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (adapter != null) {
                            // The selection is read when Remove is tapped, not when the dialog
                            // opens.
                            Set<String> wordSet = adapter.getSelectedWords();
                            deleteVocabs(wordSet);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(true)
                .create();
        dialog.show();
    }
}
