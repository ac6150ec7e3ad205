/*
 * Maps a numeric query type to one fixed DELETE statement over five tables: containers, metric,
 * floor, posts and pages. The type is chosen once at construction and sql() returns the matching
 * text; the database handle is passed to the SharedStatement superclass. Statements with a ?
 * placeholder expect the caller to bind one value.
 */
package app.db;

import com.dorrolix.sv.db.TermDb_Impl;

import query.SharedStatement;

public final class DeleteQueryFactory extends SharedStatement {
    /**
     * Expected range is 0 to 24 for filtered statements; any other value falls to the default
     * case.
     */
    public final int queryType;

    public DeleteQueryFactory(TermDb_Impl termDb_Impl, int queryType) {
        super(termDb_Impl);
        this.queryType = queryType;
    }

    @Override // query.SharedStatement
    public final String sql() {
        // Types are grouped by table. 0 to 2 target containers, 3 to 8 metric, 9 to 14 floor, 15
        // to 20 posts, and 21 onward pages. Within the metric, floor and posts groups the order
        // is: attrib = 1 plus age cutoff, by account_id, by administrator, age cutoff alone, IN
        // list, then all rows. containers has only the last three forms, and pages lacks the
        // attrib form.
        switch (this.queryType) {
            case 0:
                return "DELETE FROM containers WHERE accounts_retrieval < ?";
            case 1:
                // The IN clause has a single placeholder, so one bound value matches one
                // accounts_retrieval.
                return "DELETE FROM containers WHERE accounts_retrieval IN (?)";
            case 2:
                return "DELETE FROM containers";
            case 3:
                return "DELETE FROM metric WHERE attrib = 1 AND accounts_retrieval < ?";
            case 4:
                return "DELETE FROM metric WHERE account_id = ?";
            case 5:
                return "DELETE FROM metric WHERE administrator = ?";
            case 6:
                return "DELETE FROM metric WHERE accounts_retrieval < ?";
            case 7:
                return "DELETE FROM metric WHERE accounts_retrieval IN (?)";
            case 8:
                return "DELETE FROM metric";
            case 9:
                return "DELETE FROM floor WHERE attrib = 1 AND accounts_retrieval < ?";
            case 10:
                return "DELETE FROM floor WHERE account_id = ?";
            case 11:
                return "DELETE FROM floor WHERE administrator = ?";
            case 12:
                return "DELETE FROM floor WHERE accounts_retrieval < ?";
            case 13:
                return "DELETE FROM floor WHERE accounts_retrieval IN (?)";
            case 14:
                return "DELETE FROM floor";
            case 15:
                return "DELETE FROM posts WHERE attrib = 1 AND accounts_retrieval < ?";
            case 16:
                return "DELETE FROM posts WHERE account_id = ?";
            case 17:
                return "DELETE FROM posts WHERE administrator = ?";
            case 18:
                return "DELETE FROM posts WHERE accounts_retrieval < ?";
            case 19:
                return "DELETE FROM posts WHERE accounts_retrieval IN (?)";
            case 20:
                return "DELETE FROM posts";
            case 21:
                return "DELETE FROM pages WHERE account_id = ?";
            case 22:
                return "DELETE FROM pages WHERE administrator = ?";
            case 23:
                return "DELETE FROM pages WHERE accounts_retrieval < ?";
            case 24:
                return "DELETE FROM pages WHERE accounts_retrieval IN (?)";
            default:
                // Reached for 25 and for every unlisted value, including negatives, and it removes
                // every row of pages. For example, a queryType of 99 wipes the whole table.
                return "DELETE FROM pages";
        }
    }
}
