package app.model;

/**
 * 解析页的一栏: 标题和图标, 内容为可点词的文字, 或 (相关资料) 带链接的 Markdown
 */
public class AnalysisItem {
    public String label;
    public int iconRes;
    public String content;
    public boolean relative;
}
