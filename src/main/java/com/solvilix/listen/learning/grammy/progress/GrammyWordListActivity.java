/*
 * Shows the vocabulary words of one grammar topic and lets the user play each word's audio, add
 * words to the vocabulary book and move on to the next page. The topic comes in the launching
 * intent, and each comma-separated keyword is looked up as a word. loadWords hands those words to
 * showWords, which fetches example sentences for each word and the book-membership map in parallel
 * and joins them into list items. The adapter reports taps back through WordItemListener, and a
 * single AudioPlayer and frame animator are shared by every row. Closing or pressing back opens
 * either the dispatch page or the topic-detail page, depending on the fromDispatch extra.
 */
package com.solvilix.listen.learning.grammy.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.api.vocabularybook.VocabularyBookRepository;
import com.solvilix.api.vocabularybook.model.Exist;
import com.solvilix.api.vocabularybook.model.ExistListRes;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.api.V3ExampleSentenceApi.ExampleData;
import com.solvilix.biz.common.api.V3VocabularyApi.VocData;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.AudioFileUtils;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.GrammyBaseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.learning.grammy.progress.VocabularyViewHolder.VocabularyItemData;
import com.trello.rxlifecycle.ActivityEvent;

import app.ui.widget.FrameAnimator;
import audio.AudioPlayer;
import app.media.Md5Util;
import rx.functions.Func1;
import rx.functions.Func2;
import indicator.FailureListener;
import app.media2.MediaSource;
import rx.Observable;
import rx.schedulers.Schedulers;
import example.ExampleSentence;
import app.network.ExampleSentenceService;
import app.network.VocabularyService;
import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.listen.analytics.EventTracker;
import listen.list.TypedItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GrammyWordListActivity extends GrammyBaseActivity {

  /**
   * Parcelable topic read from EXTRA_TOPIC_INFO; supplies the keywords, the title used for
   * tracking, the key-sentence routing field and the bundle and topic ids used in every add-word
   * request.
   */
  private TopicInfoRes topicInfo;
  /**
   * Topic keywords with spaces removed; loadWords makes one vocabulary lookup per entry.
   */
  private String[] keywords;
  private IndicatorWrapper indicator;
  private WordListAdapter adapter;
  /**
   * The user's chosen audio type, read once in initData and used to build cached audio file names.
   */
  private AudioType audioType;
  /**
   * Shared by all rows: loadWordImage points it at the tapped row's image before playing, so the
   * animation follows the most recently tapped row.
   */
  private FrameAnimator audioAnimator;
  private AudioPlayer audioPlayer;
  /**
   * Defaults to true when the extra is missing; it chooses the exit target and is passed on to the
   * next page.
   */
  private boolean fromDispatch;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_grammy_word_list);
    initData();
  }

  /**
   * Wires up the views, adapter callbacks, toolbar and player first, then checks the intent;
   * loadWords is reached only when a topic extra is present, so topicInfo and keywords are set
   * before any loading starts.
   */
  private void initData() {
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    indicator = findViewById(R.id.indicator_wrapper);
    adapter = new WordListAdapter(this);
    audioType = BdcSettingUtils.getUserAudioType(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Retrying from the failure state reruns the whole keyword lookup.
    indicator.setOnHandleFailureListener(new FailureListener() {
      @Override public void onHandleFailure() {
        loadWords();
      }
    });

    adapter.setListener(new WordListAdapter.WordItemListener() {
      @Override public void onItemClick(int position) {
      }

      @Override public void onAddWord(int position, String summary, String vocabId) {
        addNewWord(position, summary, vocabId);
      }

      // Tracking is skipped when there is no topic, but the next page still opens.
      @Override public void onNextStepClick() {
        if (topicInfo != null) {
          trackWordsNextClick(ProgressDispatchActivity.bundleTitle, topicInfo.title);
        }
        openKeySentencePage();
      }

      @Override public void onImageRequest(ImageView imageView, String word, List<String> urls) {
        loadWordImage(imageView, word, urls);
      }
    });

    initToolbar();
    initAudioPlayer();

    Intent intent = getIntent();
    // 如果没有intent数据，则直接finish
    if (hasNoTopicInfo(intent)) {
      finish();
      return;
    }

    topicInfo = intent.getParcelableExtra(EXTRA_TOPIC_INFO);
    fromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true);

    // For example "have, has ,had" becomes "have,has,had" and then three keywords; an empty string
    // gives a single empty keyword.
    keywords = topicInfo.wechatKeyword.replace(" ", "").split(",");
    loadWords();
  }

  /**
   * Starts the parent page instead of finishing this one; both the close icon and the back key
   * come here.
   */
  private void exitPage() {
    if (fromDispatch) {
      startActivity(ProgressDispatchActivity.newIntent(this));
    } else {
      startActivity(GrammyTopicDetailActivity.createDefaultIntent(this));
    }
  }

  /**
   * A null or empty keySentenceAuthExpr, or a null topicInfo, opens the key-sentence page; any
   * other value opens the typical-expression page.
   */
  private void openKeySentencePage() {
    if (topicInfo == null || TextUtils.isEmpty(topicInfo.keySentenceAuthExpr)) {
      startActivity(GrammyKeySentenceActivity.newIntent(this, topicInfo, fromDispatch));
    } else {
      startActivity(GrammyTypicalExpressionActivity.buildIntent(this, topicInfo, fromDispatch));
    }
  }

  /**
   * The animator runs while audio plays and falls back to the static play icon on pause, stop or
   * finish; seek updates are ignored.
   */
  private void initAudioPlayer() {
    audioAnimator =
        new FrameAnimator(this, R.drawable.anim_grammy_word_list_audio,
            R.drawable.icon_grammy_word_audio_play);
    audioPlayer = new AudioPlayer(this);
    audioPlayer.setListener(new AudioPlayer.PlayerListener() {
      @Override public void onStart() {
        audioAnimator.playAnimation();
      }

      @Override public void onPause() {
        audioAnimator.showStaticImage();
      }

      @Override public void onStop() {
        audioAnimator.showStaticImage();
      }

      @Override public void onFinish() {
        audioAnimator.showStaticImage();
      }

      @Override public void onSeek(long timeMs, long durationMs) {
      }
    });
  }

  /**
   * Marks the sentence tab as selected and gives both spacers a weight of 2 to lay out the shared
   * toolbar for this page; the close icon exits the same way as back.
   */
  private void initToolbar() {
    View toolbar = findViewById(R.id.grammy_fake_toolbar);
    TextView tvTab = toolbar.findViewById(R.id.grammy_tv_tab_sentence);
    tvTab.setSelected(true);

    View middleSpace = toolbar.findViewById(R.id.grammy_space_middle);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) middleSpace.getLayoutParams();
    layoutParams.weight = 2;
    middleSpace.setLayoutParams(layoutParams);

    View rightSpace = toolbar.findViewById(R.id.grammy_space_right);
    LinearLayout.LayoutParams rightLayoutParams =
        (LinearLayout.LayoutParams) rightSpace.getLayoutParams();
    rightLayoutParams.weight = 2;
    rightSpace.setLayoutParams(rightLayoutParams);

    View ivClose = toolbar.findViewById(R.id.grammy_iv_close_page);
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        exitPage();
      }
    });
  }

  static final String EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch";
  static final String EXTRA_TOPIC_INFO = "extra_topic_info";

  private boolean hasNoTopicInfo(Intent intent) {
    return intent == null || intent.getParcelableExtra(EXTRA_TOPIC_INFO) == null;
  }

  /**
   * Builds the launch intent; callers must pass a non-null topicInfo, or the activity finishes
   * right away.
   */
  public static Intent createIntent(Context context, TopicInfoRes topicInfo,
      boolean isFromDispatch) {
    Intent intent = new Intent(context, GrammyWordListActivity.class);
    intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
    intent.putExtra(EXTRA_IS_FROM_DISPATCH, isFromDispatch);
    return intent;
  }

  /**
   * Pauses playback when the page is hidden so audio does not keep playing; the null check covers
   * an activity that finished early.
   */
  @Override protected void onStop() {
    if (audioPlayer != null) {
      audioPlayer.pause();
    }
    super.onStop();
  }

  @Override protected void onDestroy() {
    if (audioPlayer != null) {
      audioPlayer.release();
    }
    super.onDestroy();
  }

  /**
   * Replaces the default back behaviour: super is not called, so back opens the parent page
   * through exitPage.
   */
  @Override public void onBackPressed() {
    exitPage();
  }

  /**
   * Each keyword lookup falls back to an empty VocData on error, so one failed keyword does not
   * fail the combined list; showWords drops entries without an id. Because flatMap merges the
   * results, the list follows arrival order rather than keyword order. The result is delivered on
   * the main thread and is not delivered once the activity is destroyed.
   */
  public void loadWords() {
    showLoading();
    Observable.from(keywords).flatMap(new Func1<String, Observable<VocData>>() {
      public Observable<VocData> call(String value) {
        return VocabularyService.getInstance(getApplicationContext()).fetchVocabulary(value)
            .onErrorReturn(new Func1<Throwable, VocData>() {
              public VocData call(Throwable throwable) {
                return new VocData();
              }
            });
      }
    }).toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<List<VocData>>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<VocData>>() {
          @Override public void onSuccess(List<VocData> response) {
            showWords(response);
          }

          @Override public void onFailure(RespException error) {
            showError();
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Removes null or id-less entries from the given list in place and collects the remaining ids in
   * the same order. It then zips the word details with the membership map, so each source must
   * emit once before any items are produced.
   */
  public void showWords(List<VocData> words) {

    List<String> vocIds = new ArrayList<>();
    Iterator<VocData> iterator = words.iterator();

    while (iterator.hasNext()) {
      VocData vocData = iterator.next();
      if (vocData == null || TextUtils.isEmpty(vocData.id)) {
        iterator.remove();
      } else {
        vocIds.add(vocData.id);
      }
    }

    Observable.zip(fetchWordDetails(words), fetchExistingWords(vocIds),
        new Func2<List<VocabularyItemData>, HashMap<String, Boolean>, List<VocabularyItemData>>() {
          @Override public List<VocabularyItemData> call(List<VocabularyItemData> items,
              HashMap<String, Boolean> existWords) {

            // A null map leaves each item's inBook unchanged, while an empty map, which is
            // returned when the check fails, marks every item as not in the book.
            for (VocabularyItemData data : items) {
              if (data == null || data.vocabulary == null) {
                continue;
              }
              String id = data.vocabulary.id;
              if (existWords != null) {
                Boolean exist = existWords.get(id);
                data.inBook = exist != null && exist;
                data.position = existWords.size();
              }
            }

            return items;
          }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<List<VocabularyItemData>>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<List<VocabularyItemData>>() {
          @Override public void onSuccess(List<VocabularyItemData> items) {
            // The next-step row, view type 1, is appended after the word rows on every successful
            // load.
            List<TypedItem> typedItems = new ArrayList<>();
            typedItems.addAll(items);
            typedItems.add(new NextStepViewHolder.NextStepItem());

            adapter.appendItems(typedItems);
            showContent();
          }

          @Override public void onFailure(RespException error) {
            showError();
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Builds one item per word through loadWordDetail and collects them; on any error it emits null
   * instead of propagating the error.
   */
  public Observable<List<VocabularyItemData>> fetchWordDetails(List<VocData> words) {
    return Observable.from(words)
        .flatMap(new Func1<VocData, Observable<VocabularyItemData>>() {
          public Observable<VocabularyItemData> call(final VocData value) {
            return loadWordDetail(value, value.id);
          }
        })
        .toList()
        .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<VocabularyItemData>>>() {
          public Observable<? extends List<VocabularyItemData>> call(Throwable throwable) {
            return Observable.just(null);
          }
        });
  }

  /**
   * Asks the vocabulary book which ids are already saved, using the same business type 4 that
   * addNewWord sends. It emits null when the response has no objects and an empty map on error, so
   * a failure here does not fail the zip in showWords.
   */
  private Observable<HashMap<String, Boolean>> fetchExistingWords(List<String> vocIds) {
    return VocabularyBookRepository.getInstance(this)
        .checkWordsWithType(4, vocIds)
        .subscribeOn(Schedulers.io())
        .compose(this.<ExistListRes>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<ExistListRes, HashMap<String, Boolean>>() {
          public HashMap<String, Boolean> call(ExistListRes existListRes) {
            if (existListRes == null || existListRes.objects == null
                || existListRes.objects.isEmpty()) {
              return null;
            }

            List<Exist> existList = existListRes.objects;
            HashMap<String, Boolean> result = new HashMap<>();
            for (Exist exist : existList) {
              // If a vocabId appears twice, the later entry overwrites the earlier one.
              result.put(exist.vocabId, exist.exists);
            }
            return result;
          }
        })
        .onErrorReturn(new Func1<Throwable, HashMap<String, Boolean>>() {
          public HashMap<String, Boolean> call(Throwable throwable) {
            return new HashMap<>();
          }
        });
  }

  /**
   * Plays the word's audio rather than loading an image. The shared animator is retargeted to the
   * tapped row's view, and the source tries the given urls, with a cache file named from the word
   * and the audio type and a key taken from the MD5 of that name.
   */
  private void loadWordImage(ImageView imageView, String word, List<String> urls) {
    audioAnimator.setImageView(imageView);
    String name = AudioFileUtils.getWordFileName(word, audioType);
    String cacheDir = StorageUtils.getDirPath(this, 1);
    File file = new File(cacheDir, name);
    MediaSource source = new MediaSource.MediaSourceBuilder().addUrls(urls)
        .setFile(file)
        .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(name))
        .build();
    audioPlayer.play(source);
  }

  private void trackWordsNextClick(String bundleName, String topicName) {
    EventTracker event = EventTracker.getInstance().newEvent("Grammy_WordsNext");
    event.put("bundle_name", bundleName);
    event.put("topic_name", topicName);
    event.send();
  }

  public void showLoading() {
    if (indicator != null) {
      indicator.showLoading();
    }
  }

  private void showContent() {
    if (indicator != null) {
      indicator.showContent();
    }
  }

  private void showError() {
    if (indicator != null) {
      indicator.showFailure();
    }
  }

  /**
   * Saves the word to the vocabulary book under business type 4, with a unique code formatted from
   * the topic's bundle id, the topic id and the vocabulary id, so the same word added from the
   * same topic always gives the same code.
   */
  private void addNewWord(final int position, String summary, String vocabId) {
    VocabularyBookApi.NewWordReq addWordReq = new VocabularyBookApi.NewWordReq();
    addWordReq.businessId = 4;
    addWordReq.summary = summary;
    addWordReq.vocabId = vocabId;
    addWordReq.uniqueCode =
        getString(R.string.common_add_new_word_unicode_2, topicInfo.bundleId, topicInfo.id, vocabId);

    showProgressDialog();

    VocabularyBookRepository.getInstance(getApplicationContext())
        .addNewWord(addWordReq)
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SBRespHandler<JsonElement>() {
          // Marks the item at the reported position as inBook and redraws the whole list; position
          // must still index the adapter's item list, because the item is not looked up again by
          // id.
          @Override public void onSuccess(JsonElement data) {
            List<TypedItem> items = adapter.getItems();
            TypedItem item = items.get(position);
            if (item instanceof VocabularyItemData) {
              ((VocabularyItemData) item).inBook = true;
              items.set(position, item);
              adapter.notifyDataSetChanged();
            }
            dismissProgressDialog();
          }

          // The progress dialog is also dismissed on failure.
          @Override public void onFailure(RespException error) {
            if (!handleCommonException(error)) {
              showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Pairs the word with its example sentences, copying the id and both text fields of each
   * ExampleData into an ExampleSentence. If fetching or mapping fails, examples is null but the
   * item is still emitted.
   */
  public Observable<VocabularyItemData> loadWordDetail(VocData vocData,
      final String id) {

    Observable<List<ExampleSentence>> sentences = ExampleSentenceService.getInstance(this)
        .fetchExampleSentences(id)
        .flatMap(new Func1<List<ExampleData>, Observable<List<ExampleSentence>>>() {
          public Observable<List<ExampleSentence>> call(List<ExampleData> exampleData) {
            return Observable.from(exampleData)
                .flatMap(new Func1<ExampleData, Observable<ExampleSentence>>() {
                  public Observable<ExampleSentence> call(ExampleData exampleData) {
                    ExampleSentence sentence = new ExampleSentence();
                    sentence.id = exampleData.id;
                    sentence.contentCn = exampleData.contentCn;
                    sentence.contentEn = exampleData.contentEn;
                    return Observable.just(sentence);
                  }
                })
                .toList();
          }
        })
        .onErrorResumeNext(new Func1<Throwable, Observable<List<ExampleSentence>>>() {
          public Observable<List<ExampleSentence>> call(Throwable throwable) {
            return Observable.just(null);
          }
        });
    return Observable.zip(Observable.just(vocData), sentences,
        new Func2<VocData, List<ExampleSentence>, VocabularyItemData>() {
          @Override public VocabularyItemData call(VocData vocData, List<ExampleSentence> examples) {
            VocabularyItemData data = new VocabularyItemData();
            data.examples = examples;
            data.vocabulary = vocData;
            return data;
          }
        });
  }
}
