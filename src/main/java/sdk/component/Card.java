/*
 * Immutable title and link pair for a recommendation card; only the title has a getter.
 */
package sdk.component;

/**
 * 推荐卡片
 */
public class Card {

    private final String mTitle;
    private final String mUrl;

    public Card(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }
}
