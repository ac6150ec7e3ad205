/*
 * Supplies the SQL text for one of thirty DELETE statements, chosen by the integer given at
 * construction. The database handle goes to the SharedStatement superclass, and sql() maps the
 * fixed variant to a literal string, so one instance always yields the same statement.
 */
package app.db.statement;

import com.dorrolix.sv.db.TermDb_Impl;

import query.SharedStatement;

public final class DeleteQuery
    extends SharedStatement {
    /**
     * Selects the statement text: 0 to 28 pick the listed cases, and every other value, negatives
     * included, falls through to the team delete.
     */
    public final int variant;

    public DeleteQuery(TermDb_Impl database, int index) {
        super(database);
        variant = index;
    }

    @Override
    public final String sql() {
        // Organizations, alphabet, symbol and dataset each take six consecutive variants in the
        // same order: attrib = 1 with accounts_retrieval below the bound value, by account_id, by
        // administrator, by accounts_retrieval below the bound value, by an IN list, then the
        // whole table. For example, variant 9 is 6 + 3, the fourth alphabet form.
        switch (variant) {
            case 0:
                return "DELETE FROM organizations WHERE attrib = 1 AND accounts_retrieval < ?";
            case 1:
                return "DELETE FROM organizations WHERE account_id = ?";
            case 2:
                return "DELETE FROM organizations WHERE administrator = ?";
            case 3:
                return "DELETE FROM organizations WHERE accounts_retrieval < ?";
            case 4:
                // The IN list holds one placeholder, so a single bound value is compared.
                return "DELETE FROM organizations WHERE accounts_retrieval IN (?)";
            case 5:
                return "DELETE FROM organizations";
            case 6:
                return "DELETE FROM alphabet WHERE attrib = 1 AND accounts_retrieval < ?";
            case 7:
                return "DELETE FROM alphabet WHERE account_id = ?";
            case 8:
                return "DELETE FROM alphabet WHERE administrator = ?";
            case 9:
                return "DELETE FROM alphabet WHERE accounts_retrieval < ?";
            case 10:
                return "DELETE FROM alphabet WHERE accounts_retrieval IN (?)";
            case 11:
                return "DELETE FROM alphabet";
            case 12:
                return "DELETE FROM symbol WHERE attrib = 1 AND accounts_retrieval < ?";
            case 13:
                return "DELETE FROM symbol WHERE account_id = ?";
            case 14:
                return "DELETE FROM symbol WHERE administrator = ?";
            case 15:
                return "DELETE FROM symbol WHERE accounts_retrieval < ?";
            case 16:
                return "DELETE FROM symbol WHERE accounts_retrieval IN (?)";
            case 17:
                return "DELETE FROM symbol";
            // auth_expired gets only the last three forms here; its attrib and account_id forms
            // sit at 27 and 28, after the dataset block.
            case 18:
                return "DELETE FROM auth_expired WHERE accounts_retrieval < ?";
            case 19:
                return "DELETE FROM auth_expired WHERE accounts_retrieval IN (?)";
            case 20:
                return "DELETE FROM auth_expired";
            case 21:
                return "DELETE FROM dataset WHERE attrib = 1 AND accounts_retrieval < ?";
            case 22:
                return "DELETE FROM dataset WHERE account_id = ?";
            case 23:
                return "DELETE FROM dataset WHERE administrator = ?";
            case 24:
                return "DELETE FROM dataset WHERE accounts_retrieval < ?";
            case 25:
                return "DELETE FROM dataset WHERE accounts_retrieval IN (?)";
            case 26:
                return "DELETE FROM dataset";
            case 27:
                return "DELETE FROM auth_expired WHERE attrib = 1 AND accounts_retrieval < ?";
            case 28:
                return "DELETE FROM auth_expired WHERE account_id = ?";
            default:
                return "DELETE FROM team WHERE account_id = ?";
        }
    }
}
