package examlist;

/**
 * 试卷列表的一行
 */
public abstract class ListItem {
}
