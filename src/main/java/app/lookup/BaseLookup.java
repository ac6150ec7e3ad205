/*
 * Abstract base the generated DAOs extend, declaring the queries over CampaignModel rows with raw
 * List and ArrayList types. Its one concrete method builds on listByArticleAndAuthFailed, so that
 * query's ordering decides which row findPostByArticle returns.
 */
package app.lookup;

import java.util.ArrayList;
import java.util.List;

import campaign.CampaignItem;
import campaign.CampaignModel;
import dao.BaseDao;

/**
 * The abstract DAO the term database's tables share. The generated DAOs implement the queries;
 * findPostByArticle is the one default method they call through super.
 */
public abstract class BaseLookup implements BaseDao {

    public abstract void deleteAll();

    public abstract int deleteOlderThan(long cutoff);

    public abstract CampaignModel findClosestByArticle(String article, long target);

    public abstract CampaignModel findByAccountId(long accountId);

    public abstract long insertOrReplace(CampaignModel model);

    public abstract List listRecent(int limit);

    public abstract long insertOrIgnore(CampaignModel model);

    public abstract List insertAll(List list);

    public abstract int markAttribByAccountIds(ArrayList accountIds);

    public abstract int deleteByAccountIds(ArrayList accountIds);

    public abstract int deleteById(long id);

    public abstract List listByAttrib(int limit);

    public abstract int update(CampaignItem item);

    public abstract CampaignModel findClosestByAttempts(long attempts);

    public abstract List listByArticleAndAuthFailed(int count, String article);

    /**
     * The first row listByArticleAndAuthFailed gives, or null when it gives none.
     */
    public CampaignModel findPostByArticle(int count, String article) {
        // count and article pass through unchanged. The list must be non-null, since isEmpty is
        // called on it directly.
        List list = listByArticleAndAuthFailed(count, article);
        // Example: rows a then b give a, and an empty list gives null. The raw element is cast, so
        // a row of another type throws ClassCastException.
        return list.isEmpty() ? null : (CampaignModel) list.get(0);
    }
}
