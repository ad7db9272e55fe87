/*
 * Lists the articles of a catalog, one row per article with a numbered title and up to three
 * stars. setArticles copies the given list into the adapter and triggers a redraw. getView
 * inflates a row once and keeps its title, star container and three star images in a holder on the
 * row's tag. On reuse it rebinds them from the article at that position. The holder's setStars
 * turns the article's star count into selected states on the three images.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserArticle;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends BaseAdapter{
    private List<UserArticle> articles;
    private LayoutInflater inflater;
    private Context context;

    public CatalogAdapter(Context c){
        articles = new ArrayList<>();
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public UserArticle getItem(int position) {
        // Positions outside the list give null, which getView treats as nothing to bind.
        if (position >= 0 && position < articles.size()) {
            return articles.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    public void setArticles(List<UserArticle> articles){
        // Null leaves the current articles in place. Any other list, even an empty one, replaces
        // them.
        if(articles != null){
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        CatalogHolder holder = null;
        if(v == null){
            holder = new CatalogHolder();
            v = inflater.inflate(R.layout.item_catalog,null);
            holder.title = v.findViewById(R.id.title);
            holder.starsContainer = v.findViewById(R.id.container_stars);
            holder.starOne = v.findViewById(R.id.star_one);
            holder.starTwo = v.findViewById(R.id.star_two);
            holder.starThree = v.findViewById(R.id.star_three);
            v .setTag(holder);
        }else{
            holder = (CatalogHolder) v.getTag();
        }
        UserArticle entity = getItem(position);
        if(entity != null){
            UserArticle article = getItem(position);
            // Text colour, star visibility and background are set on each bind because a recycled
            // row may carry settings from another article.
            holder.title.setTextColor(context.getResources().getColor(R.color.color_base_text1));
            holder.starsContainer.setVisibility(View.VISIBLE);
            if(article.isActive){
                holder.title.setTextColor(context.getResources().getColor(R.color.color_base_text1));
                v.setBackgroundColor(context.getResources().getColor(R.color.color_base_bg1));
            }else{
                v.setBackgroundColor(context.getResources().getColor(R.color.color_base_bg1));
            }
            holder.setStars(article.star);
            // Numbers titles from one, so position 0 with title T shows "1. T".
            holder.title.setText(position + 1 + ". " + article.article.title);
        }
        return v;
    }

    private class CatalogHolder{
        public TextView title;
        public LinearLayout starsContainer;
        public ImageView starOne;
        public ImageView starTwo;
        public ImageView starThree;

        /**
         * Selects the first type stars and clears the rest, e.g. 2 lights stars one and two and
         * clears three. Values other than 0 to 3 change no star, so the images keep their previous
         * state.
         */
        public void setStars(int type){
            if(type == 0) {
                starOne.setSelected(false);
                starTwo.setSelected(false);
                starThree.setSelected(false);
            }else if(type == 1) {
                starOne.setSelected(true);
                starTwo.setSelected(false);
                starThree.setSelected(false);
            }else if(type == 2) {
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(false);
            }else if(type == 3) {
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(true);
            }
        }

    }
}
