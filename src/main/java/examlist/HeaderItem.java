/*
 * A group's title row; showDivider stays false until it is set.
 */
package examlist;

/**
 * 一组试卷的标题行 (四级, 六级)
 */
public class HeaderItem extends ListItem {
    public final String title;
    public boolean showDivider;

    public HeaderItem(String title) {
        this.title = title;
    }
}
