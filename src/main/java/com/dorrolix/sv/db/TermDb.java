/*
 * Abstract database handle holding a shared lock object, a volatile singleton slot, two auxiliary
 * store fields and an abstract accessor for the ancestor DAO that subclasses supply.
 */
package com.dorrolix.sv.db;

import persistence.DatabaseHandle;

import app.store.AncestorDao;

import app.storage.SyncEntryStore;

import app.pipeline.AccountStore;

import base.BaseComponent;

public abstract class TermDb extends DatabaseHandle implements BaseComponent {

	public static final Object LOCK = new Object();

	public static volatile TermDb instance;

	public SyncEntryStore auxCache;
	public AccountStore auxHelper;
	public abstract AncestorDao getAncestorDao();
}
