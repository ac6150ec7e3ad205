/*
 * Binds the shared table DAO base to the alphabet table of the given database and adds nothing
 * else.
 */
package queue;

import com.dorrolix.sv.db.TermDb_Impl;

import dao.TableDao;

/**
 * The term database's alphabet table as TaskDispatcher's flush and DAO lookup reach it.
 */
public final class QueueDao extends TableDao {

    public QueueDao(TermDb_Impl database) {
        super(database, "alphabet");
    }
}
