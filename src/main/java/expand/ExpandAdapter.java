/*
 * List adapter that shows AnalysisItem rows, each with a bold label, an icon and one of two
 * content views. Relative items render their content as Markdown converted to HTML with clickable
 * links; other items go into a word-selectable view whose selections are forwarded to the
 * WordSelectedListener given at construction. setItems replaces the backing list and refreshes the
 * list view, and getView recycles rows through a ViewHolder kept as the view tag.
 */
package expand;

import com.solvilix.listen.R;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.MarkdownUtils;
import com.solvilix.biz.exam.training.common.cview.ClickableUrlSpan;
import com.talvobex.speaking.base.view.WordSelectionView;


import java.util.ArrayList;
import java.util.List;

import com.solvilix.biz.common.utils.HtmlUtils;

import app.model.AnalysisItem;

public class ExpandAdapter extends BaseAdapter {
    /**
     * Adapter-owned list; setItems clears and refills it, so later changes to the caller's list do
     * not show up here.
     */
    private List<AnalysisItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private WordSelectedListener listener;

    public interface WordSelectedListener {
        void onWordSelected(WordSelectionView wordSelectionView, String word);
    }

    public ExpandAdapter(Context context, WordSelectedListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Renders the HTML text and replaces its URL spans with ClickableUrlSpan.
     */
    private void linkifyHtml(TextView textView, String html) {
        // Markdown is converted to HTML first, then parsed into a Spanned so that URLSpans exist
        // to be replaced below.
        textView.setText(Html.fromHtml(MarkdownUtils.markdownToHtml(html)));
        textView.setMovementMethod(new LinkMovementMethod());
        // Resets focusability, which setMovementMethod turns on.
        textView.setFocusable(false);
        CharSequence content = textView.getText();
        if (content != null && content instanceof Spannable) {
            int end = content.length();
            Spannable sp = (Spannable) content;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls == null || urls.length <= 0) {
                return;
            }
            // Copies the text and drops every span, including styling from the HTML, then re-adds
            // only ClickableUrlSpans at the original link ranges; the TextView's context must be a
            // BizActivity for the cast to succeed.
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.clearSpans();
            for (URLSpan url : urls) {
                ClickableUrlSpan spann =
                        new ClickableUrlSpan((BizActivity) textView.getContext(), url.getURL());
                style.setSpan(spann, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

    public void setItems(List<AnalysisItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New rows are inflated and their child views cached in a ViewHolder; recycled rows get
        // the holder back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biz_exam_training_layout_expand_row, parent, false);
            vh = new ViewHolder();
            vh.label = (TextView) convertView.findViewById(R.id.expand_header_tv_label);
            vh.label.getPaint().setFakeBoldText(true);
            vh.icon = (ImageView) convertView.findViewById(R.id.expand_header_iv_icon);
            vh.content = (WordSelectionView) convertView.findViewById(R.id.expand_content_tv_content);
            vh.relativeContent = (TextView) convertView.findViewById(R.id.expand_content_tv_relative_content);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        convertView.setTag(vh);

        AnalysisItem item = items.get(position);

        vh.label.setText(item.label);
        vh.icon.setImageResource(item.iconRes);

        // Exactly one content view is visible per row; both are set on each bind because a
        // recycled row may have shown the other kind.
        if (item.relative) {
            vh.content.setVisibility(View.GONE);
            vh.relativeContent.setVisibility(View.VISIBLE);
            linkifyHtml(vh.relativeContent, item.content);
        } else {
            vh.content.setVisibility(View.VISIBLE);
            vh.relativeContent.setVisibility(View.GONE);
            vh.content.setWordSelectable(true);
            // A new listener replaces the previous one on every bind, and the adapter-level
            // listener is null-checked only when a word is selected.
            vh.content.setOnWordSelectedListener(new WordSelectionView.OnWordSelectedListener() {
                @Override
                public void onWordSelected(WordSelectionView view, String word) {
                    if (listener != null) {
                        listener.onWordSelected(view, word);
                    }
                }
            });
            vh.content.setContent(HtmlUtils.fromHtml(item.content));
        }

        return convertView;
    }

    class ViewHolder {
        TextView label;
        ImageView icon;
        WordSelectionView content;
        TextView relativeContent;
    }

}
