/*
 * Wires the application's object graph. The constructor takes module suppliers and builds each
 * provider by wrapping a factory object in o5.Memo.of. Many factories take other providers as
 * inputs, so the statement order matters: a provider must be assigned before any later factory
 * receives it. The resulting public fields are read by ComponentProvider, which hands out the
 * objects by index.
 */
package app.di;

import b6.Defaults;

import j5.EnumDefaults;

import x5.Binder;
import x5.Combiner;
import x5.Mapper;

import z5.CacheModule;
import z5.Config;
import z5.Holder;
import z5.HttpModule;
import z5.Lookup;
import z5.Network;
import z5.Repo;
import z5.Runner;
import z5.Sources;
import z5.Store;

public final class AppComponent {
  public final oe.Provider backgroundGate;
  public final sf.Supplier ioDispatcher;
  public final oe.Provider loggerProvider;
  public final oe.Provider sinkProvider;
  public final oe.Provider configProvider;
  public final oe.Provider lockProvider;
  public final oe.Provider timerProvider;
  public final oe.Provider storeProvider;
  public final oe.Provider pollProvider;
  public final oe.Provider clientProvider;
  public final oe.Provider cacheProvider;
  public final oe.Provider foregroundGate;
  public final oe.Provider httpProvider;
  public final Config cleanupProvider;
  public final oe.Provider eventProvider;
  public final oe.Provider contextProvider;
  public final oe.Provider repositoryProvider;
  public final sf.Supplier mainDispatcher;
  public final oe.Provider sessionProvider;

  public AppComponent(
      sf.Supplier requestModule,
      sf.Supplier configModule,
      HttpModule httpModule,
      sf.Supplier ver,
      CacheModule cacheModule,
      EnumDefaults eventModule,
      sf.Supplier repoModule,
      sf.Supplier ioDispatcher,
      sf.Supplier dbModule,
      Sources backgroundModule) {
    this.ioDispatcher = ioDispatcher;
    // mainDispatcher is taken from the dbModule argument, not from a dispatcher parameter.
    this.mainDispatcher = dbModule;

    // contextProvider is built first because clientProvider, foregroundGate, the three Repo
    // factories and eventProvider all take it as input.
    this.contextProvider = o5.Memo.of(new Network(httpModule, 1));
    this.clientProvider = o5.Memo.of(new Mapper(this.contextProvider, 2));
    // requestFactory is local and is used only as an input to httpProvider.
    oe.Provider requestFactory = o5.Memo.of(new Config(0, requestModule));
    this.httpProvider = o5.Memo.of(new Binder(requestModule, requestFactory, 3));
    this.storeProvider = o5.Memo.of(new Runner(configModule, 1));
    this.cacheProvider = o5.Memo.of(new Runner(configModule, 0));
    // Three Runner factories share configModule and differ only by their trailing int. apiProvider
    // is kept local and combined with storeProvider and cacheProvider into repositoryProvider.
    oe.Provider apiProvider = o5.Memo.of(new Runner(configModule, 2));
    this.repositoryProvider = o5.Memo.of(new Combiner(this.storeProvider, this.cacheProvider, apiProvider, 1));
    this.foregroundGate = o5.Memo.of(new Binder(ver, this.contextProvider, 2));
    this.backgroundGate = o5.Memo.of(new Store(cacheModule, 0));
    this.loggerProvider = o5.Memo.of(new Store(cacheModule, 1));
    this.configProvider = o5.Memo.of(new Holder(backgroundModule, 0));
    this.sessionProvider = o5.Memo.of(new Lookup(eventModule, this.configProvider, 1));
    // The memoized result is not stored, so nothing in this class reads it later.
    o5.Memo.of(new Lookup(eventModule, this.sessionProvider, 0));
    this.timerProvider = o5.Memo.of(new Holder(backgroundModule, 1));
    oe.Provider eventSourceProvider = o5.Memo.of(new Repo(repoModule, this.contextProvider, 0));
    // cleanupProvider is a bare Config around ioDispatcher with no Memo wrapper, and the same
    // instance feeds both eventProvider and sinkProvider.
    this.cleanupProvider = new Config(2, ioDispatcher);
    this.eventProvider = o5.Memo.of(new Combiner(eventSourceProvider, this.contextProvider, this.cleanupProvider, 0));
    oe.Provider pollSourceProvider = o5.Memo.of(new Repo(repoModule, this.contextProvider, 1));
    this.pollProvider = o5.Memo.of(new Mapper(pollSourceProvider, 1));
    // The wrapped Defaults.INSTANCE is discarded, like the Lookup provider above.
    o5.Memo.of(Defaults.INSTANCE);
    oe.Provider sinkSourceProvider = o5.Memo.of(new Repo(repoModule, this.contextProvider, 2));
    this.sinkProvider = o5.Memo.of(new Binder(sinkSourceProvider, this.cleanupProvider));
    this.lockProvider = o5.Memo.of(new Network(httpModule, 0));
  }
}
