/*
 * Supplies the fixed article page address, including its immersive-mode query flag.
 */
package app.web;

public class ArticleUrls {

    public static String getArticlesUrl() {
        return "https://web.example/op/articles/bsdvbz?solvilix_immersive_mode=true";
    }

}
