/*
 * A single-operation contract that TableDao implements for each table.
 */
package dao;

/**
 * A store of the term database's rows of one kind.
 */
public interface BaseDao {

    void deleteAll();
}
