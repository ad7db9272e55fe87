/*
 * Fills a word panel with a word's text, pronunciation, audio icon and definitions, and forwards
 * its clicks to a listener. bindWord first hides every optional section, then shows text, audio
 * and pronunciation when present, and renderDefinitions then picks plain Chinese definitions or
 * Collins definitions from the status string returned by the Collins service. Collins rendering
 * puts the first sense in the top views and the remaining senses in inflated rows inside an
 * expandable container. The "more" arrow's activated flag tracks whether those rows are shown.
 * When Collins definitions are rendered, setListener must already have been called, because
 * renderDefinitions notifies the listener without a null check.
 */
package app.wordpanel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import collins.CollinsService;
import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.listen.misc.ws.model.VocabWrapper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import routing.Router;
import tracking.EventTracker;

public class WordPanelView implements View.OnClickListener {

    private final View rootView;
    private View wordInfoContainer;
    private TextView contentView;
    private ImageView audioView;
    private TextView pronView;
    private LinearLayout pronContainer;
    private LinearLayout recordContainer;
    private LinearLayout cnDefContainer;
    private TextView cnDefView;
    private View appletView;
    private View collinsContainer;
    private TextView collinsEnTop;
    private TextView collinsCnTop;
    private View collinsLabelView;
    private final TextView collinsStatusView;
    private LinearLayout moreCollinsContainer;
    private ImageView collinsMoreView;
    private Context context;
    private Typeface robotoTypeface;
    /**
     * Resolved ARGB color, written into HTML font tags with its alpha byte masked off.
     */
    private final int grayColor;
    /**
     * Stays null until setListener is called; while null, onClick only records the click.
     */
    private WordPanelListener listener;

    /**
     * Looks up every child view once, applies fonts, and registers this object as the click
     * handler for six of them.
     */
    public WordPanelView(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        robotoTypeface = FontUtils.getTypeface(context, "Roboto-Regular.otf");
        Typeface segoeuiTypeface = FontUtils.getTypeface(context, "segoeui.otf");

        grayColor = ContextCompat.getColor(context, R.color.color_999999);

        wordInfoContainer = rootView.findViewById(com.solvilix.listen.R.id.container_word_info);
        contentView = (TextView) rootView.findViewById(R.id.content);
        audioView = (ImageView) rootView.findViewById(com.solvilix.listen.R.id.audio);
        pronView = (TextView) rootView.findViewById(R.id.pron);
        pronView.setTypeface(segoeuiTypeface);
        pronContainer = (LinearLayout) rootView.findViewById(com.solvilix.listen.R.id.ll_pron_container);
        recordContainer = (LinearLayout) rootView.findViewById(com.solvilix.listen.R.id.ll_record_container);
        cnDefContainer = (LinearLayout) rootView.findViewById(com.solvilix.listen.R.id.container_cn_def);
        cnDefView = (TextView) rootView.findViewById(com.solvilix.listen.R.id.cn_def);
        appletView = rootView.findViewById(com.solvilix.listen.R.id.enable_applet_v2);
        // The applet entry starts hidden; renderDefinitions shows it only for the SUSPENDED or
        // UNUSED Collins states.
        appletView.setVisibility(View.GONE);

        collinsContainer = rootView.findViewById(com.solvilix.listen.R.id.container_collins_def);
        collinsEnTop = (TextView) rootView.findViewById(com.solvilix.listen.R.id.collins_def_en_top);
        collinsEnTop.setTypeface(robotoTypeface);
        collinsCnTop = (TextView) rootView.findViewById(com.solvilix.listen.R.id.collins_def_cn_top);

        collinsLabelView = rootView.findViewById(com.solvilix.listen.R.id.iv_collins_label);
        collinsStatusView = (TextView) rootView.findViewById(R.id.collins_status);

        moreCollinsContainer = (LinearLayout) rootView.findViewById(com.solvilix.listen.R.id.container_more_collins_def);
        collinsMoreView = (ImageView) rootView.findViewById(com.solvilix.listen.R.id.collins_def_more);

        wordInfoContainer.setOnClickListener(this);
        appletView.setOnClickListener(this);
        collinsMoreView.setOnClickListener(this);
        collinsLabelView.setOnClickListener(this);
        collinsStatusView.setOnClickListener(this);
        recordContainer.setOnClickListener(this);
    }

    /**
     * Builds HTML for one sense: the part of speech in gray italics, two non-breaking spaces, then
     * the definition. Either part may be empty, and if both are empty the result is "".
     */
    private String formatDefinition(String pos, String def) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(pos)) {
            // Masking drops the alpha byte and toHexString drops leading zeros, so a color of
            // 0xFF999999 becomes "999999".
            builder.append("<font color=\"#").append(Integer.toHexString(grayColor & 0X00FFFFFF)).append("\">");
            builder.append("<I>").append(pos).append("</I>");
            builder.append("</font>");
            builder.append("&nbsp;&nbsp;");
        }
        if (!TextUtils.isEmpty(def)) {
            builder.append(def);
        }
        return builder.toString();
    }

    private static void logDebug(String msg) {
        Log.d("NewsWordPanelView", msg);
    }

    /**
     * The returned status drives renderDefinitions, which compares it against "DISABLED",
     * "SUSPENDED" and "UNUSED".
     */
    private String getCollinsSwitch() {
        return Router.getInstance().getService(CollinsService.class).getCollinsStatus(context);
    }

    private void openCollinsMarket() {
        listener.openMarketUrl("https://web.vocabapp.example/web/applet/market/collins");
    }

    private void openCollinsLanding() {
        listener.openLandingUrl("https://web.vocabapp.example/grammy/applets/landing/collins?solvilix_immersive_mode=true");
        EventTracker.getInstance().event("Listen_SearchWord_DictionaryADClick").send();
    }

    /**
     * Flips the visibility of the extra Collins rows and the arrow's activated flag together, so
     * the flag always mirrors whether the rows are shown.
     */
    private void toggleMoreCollins() {
        if (!collinsMoreView.isActivated()) {
            moreCollinsContainer.setVisibility(View.VISIBLE);
            collinsMoreView.setActivated(true);
        } else {
            moreCollinsContainer.setVisibility(View.GONE);
            collinsMoreView.setActivated(false);
        }
    }

    /**
     * Asks the listener to refresh the audio icon, passing Integer.MIN_VALUE as the status. It
     * does nothing when no listener is set.
     */
    private void updateAudioState() {
        if (listener == null) {
            return;
        }
        listener.updateAudioView(audioView, Integer.MIN_VALUE);
    }

    /**
     * For each interpretation it takes the first CN content and skips interpretations that have
     * none. It joins the results with <br>, so two interpretations where only the first has
     * Chinese text produce one line with no break.
     */
    private void renderCnDefinitions(List<Interpretation> interpretations, boolean useMoreIndicator) {
        if (interpretations == null || interpretations.isEmpty()) {
            cnDefContainer.setVisibility(View.GONE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        int size = interpretations.size();
        for (int i = 0; i < size; i++) {
            Interpretation interpretation = interpretations.get(i);
            String cnDef = "";
            for (Interpretation.Content content : interpretation.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    cnDef = content.getContent();
                    break;
                }
            }
            if (!TextUtils.isEmpty(cnDef)) {
                if (builder.length() > 0) {
                    builder.append("<br>");
                }
                builder.append(formatDefinition(interpretation.getPartOfSpeech(), cnDef));
            }
        }
        if (TextUtils.isEmpty(builder.toString())) {
            cnDefContainer.setVisibility(View.GONE);
        } else {
            cnDefView.setText(Html.fromHtml(builder.toString()));
            // Line count is unlimited when expanded and capped at 4 otherwise; setMaxLines is
            // called only when the value actually changes.
            int maxLines = useMoreIndicator ? Integer.MAX_VALUE : 4;
            if (maxLines != cnDefView.getMaxLines()) {
                cnDefView.setMaxLines(maxLines);
            }
            cnDefContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders senses from index 1 onward, since renderCollinsTop shows sense 0. Lists with fewer
     * than two entries leave the rows untouched.
     */
    private void renderCollinsList(List<Interpretation> list, boolean useMoreIndicator) {
        if (list == null || list.isEmpty() || list.size() == 1) {
            return;
        }
        // Clears the rows left from an earlier bind, so rebinding the panel does not duplicate
        // them.
        moreCollinsContainer.removeAllViews();
        boolean cnEnabled = BdcSettingUtils.isCnDefinitionEnabled(context);
        // Numbering starts at 2 because the top view is "1. ". A list of four senses therefore
        // yields rows numbered 2, 3 and 4.
        int orderIndex = 2;
        for (int size = list.size(), i = 1; i < size; i++, orderIndex++) {
            Interpretation interpretation = list.get(i);
            String en = "";
            String cn = "";
            // The loop does not break, so if a sense has several contents in one language, the
            // last one wins.
            for (Interpretation.Content content : interpretation.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.EN) {
                    en = content.getContent();
                } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    cn = content.getContent();
                }
            }
            View item = LayoutInflater.from(context).inflate(com.solvilix.listen.R.layout.layout_ws_item_collins, moreCollinsContainer, false);
            TextView enTv = (TextView) item.findViewById(com.solvilix.listen.R.id.collins_def_en);
            TextView cnTv = (TextView) item.findViewById(com.solvilix.listen.R.id.collins_def_cn);
            enTv.setTypeface(robotoTypeface);

            String order = "<font color=\"#" + Integer.toHexString(grayColor & 0X00FFFFFF) + "\">" + orderIndex + ". </font>";
            // The Chinese row's text is always set, but the row is visible only when it has text
            // and the Chinese setting is on.
            cnTv.setVisibility((!TextUtils.isEmpty(cn) && cnEnabled) ? View.VISIBLE : View.GONE);
            cnTv.setText(Html.fromHtml(order + formatDefinition(interpretation.getPartOfSpeech(), cn)));
            // With Chinese enabled, the number and part of speech ride on the Chinese line and the
            // English line carries only the bolded text. With Chinese disabled, the English line
            // carries all three.
            enTv.setText(Html.fromHtml(cnEnabled ? boldVocabTags(en) : order + formatDefinition(interpretation.getPartOfSpeech(), boldVocabTags(en))));
            moreCollinsContainer.addView(item);
        }
        // The row visibility and the arrow's activated flag are set from the same value, which
        // keeps toggleMoreCollins in step with the rows.
        moreCollinsContainer.setVisibility(useMoreIndicator ? View.VISIBLE : View.GONE);
        collinsMoreView.setActivated(useMoreIndicator);
        collinsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces vocab tags with strong tags.
     */
    private String boldVocabTags(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The reluctant group makes "<vocab>a</vocab> x <vocab>b</vocab>" become two strong spans
        // instead of one span running from a to b. Because "." does not match line terminators,
        // tags that span a newline are left unchanged.
        Pattern pattern = Pattern.compile("<vocab>(.*?)</vocab>");
        Matcher m = pattern.matcher(text);
        return m.replaceAll("<strong>$1</strong>");
    }

    /**
     * Chooses among three paths. A DISABLED status renders Chinese definitions only. Otherwise, a
     * non-null definition list with Collins data renders the Collins views. Any other case falls
     * back to Chinese definitions and may offer the applet entry.
     */
    private void renderDefinitions(VocabWrapper vocab, boolean useMoreIndicator) {
        boolean hasCollinsDefn = vocab.hasCollinsDefn();
        logDebug("has collins def: " + hasCollinsDefn);
        String collinsSwitch = getCollinsSwitch();
        if (TextUtils.equals(collinsSwitch, "DISABLED")) {
            logDebug("disable collins");
            renderCnDefinitions(vocab.getDefinitions(), useMoreIndicator);
        } else if (vocab.getDefinitions() != null && vocab.hasCollinsDefn()) {
            logDebug("render collins");
            renderCollinsTop(vocab.getDefinitions());
            renderCollinsList(vocab.getDefinitions(), useMoreIndicator);
            // This call requires a listener to be set.
            listener.onCollinsExpanded(useMoreIndicator);
        } else {
            logDebug("render as normal def");
            renderCnDefinitions(vocab.getDefinitions(), useMoreIndicator);
            collinsContainer.setVisibility(View.GONE);
            // Any status other than SUSPENDED or UNUSED leaves the applet entry hidden, as
            // bindWord set it.
            if (TextUtils.equals(collinsSwitch, "SUSPENDED") || TextUtils.equals(collinsSwitch, "UNUSED")) {
                appletView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the top Collins views from the first sense only.
     */
    private void renderCollinsTop(List<Interpretation> definitions) {
        if (definitions == null || definitions.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String orderNumber = "1. ";
        // The "1. " prefix is added only when more senses follow, so a single sense shows no
        // number.
        if (definitions.size() > 1) {
            builder.append("<font color=\"#");
            builder.append(Integer.toHexString(grayColor & 0X00FFFFFF));
            builder.append("\">");
            builder.append(orderNumber);
            builder.append("</font>");
        }
        String en = "";
        String cn = "";
        Interpretation interpretation = definitions.get(0);
        for (Interpretation.Content content : interpretation.getContentList()) {
            if (content.getLanguage() == Interpretation.Content.Language.EN) {
                en = content.getContent();
            } else if (content.getLanguage() == Interpretation.Content.Language.CN) {
                cn = content.getContent();
            }
        }

        String boldEn = boldVocabTags(en);
        boolean cnEnabled = BdcSettingUtils.isCnDefinitionEnabled(context);

        collinsEnTop.setVisibility(TextUtils.isEmpty(en) ? View.GONE : View.VISIBLE);
        // The builder is shared with the Chinese line below. With Chinese enabled this append is
        // skipped, so the Chinese line gets the number plus the Chinese definition. With Chinese
        // disabled, the builder already holds the English part, but the Chinese view is hidden
        // anyway.
        collinsEnTop.setText(Html.fromHtml(cnEnabled ? boldEn : builder.append(formatDefinition(interpretation.getPartOfSpeech(), boldEn)).toString()));
        collinsCnTop.setVisibility((!TextUtils.isEmpty(cn) && cnEnabled) ? View.VISIBLE : View.GONE);
        collinsCnTop.setText(Html.fromHtml(
                builder.append(formatDefinition(interpretation.getPartOfSpeech(), cn)).toString()));

        // The container is shown when English text exists, or when Chinese text exists and is
        // enabled. Otherwise it stays hidden from bindWord.
        if (!TextUtils.isEmpty(en)) {
            collinsContainer.setVisibility(View.VISIBLE);
        } else if (cnEnabled && !TextUtils.isEmpty(cn)) {
            collinsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the vocab to the views.
     *
     * @param expanded whether to display more collins definitions
     */
    public void bindWord(VocabWrapper vocab, boolean expanded) {
        // Resets every optional section first, so a reused panel shows nothing left over from the
        // previous word.
        pronContainer.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
        collinsMoreView.setVisibility(View.GONE);
        collinsMoreView.setActivated(false);
        audioView.setVisibility(View.GONE);
        audioView.setSelected(false);

        cnDefContainer.setVisibility(View.GONE);
        moreCollinsContainer.setVisibility(View.GONE);
        collinsContainer.setVisibility(View.GONE);
        appletView.setVisibility(View.GONE);

        String content = vocab.getContent();
        contentView.setText(TextUtils.isEmpty(content) ? "" : content);
        // The audio icon appears only when there is an audio name and a non-empty URL list.
        if (!TextUtils.isEmpty(vocab.getAudioName()) && vocab.getAudioUrls() != null && !vocab.getAudioUrls().isEmpty()) {
            audioView.setVisibility(View.VISIBLE);
        }

        Spanned pronunciations = vocab.getPronunciations();
        if (pronunciations != null) {
            pronView.setText(pronunciations);
            pronContainer.setVisibility(View.VISIBLE);
        }

        renderDefinitions(vocab, expanded);
        // The audio state is refreshed only in the collapsed mode.
        if (!expanded) {
            updateAudioState();
        }
    }

    /**
     * bindWord hides the arrow, so this must be called after bindWord for the arrow to stay
     * visible. The arrow appears only when the word has more than one sense.
     */
    public void showMoreIndicator(VocabWrapper vocab) {
        if (vocab == null) {
            return;
        }
        if (vocab.getNumSense() > 1) {
            collinsMoreView.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(WordPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on view identity. Views without a branch, such as the record container, are only
     * tracked. The tracking call runs on both the early-return path and the normal path.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == wordInfoContainer) {
            updateAudioState();
        } else if (v == collinsMoreView) {
            toggleMoreCollins();
        } else if (appletView == v) {
            openCollinsLanding();
        } else if (v == collinsLabelView) {
            openCollinsMarket();
        } else if (v == collinsStatusView) {
            listener.onCollinsStatusClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks the panel delegates to: audio icon refresh, notice that Collins rows were
     * expanded, Collins status clicks, and opening the market and landing URLs.
     */
    public interface WordPanelListener {

        void updateAudioView(ImageView audioView, int status);

        void onCollinsExpanded(boolean expanded);

        void onCollinsStatusClick();

        void openMarketUrl(String url);

        void openLandingUrl(String url);
    }
}
