/*
 * RxCache provider for user pages: each DynamicKey holds its own entry that lives for two minutes,
 * the EvictProvider can drop that entry first, and Reply wraps the returned list.
 */
package com.jalroto.yuejiankang.mvp.model.api.cache;

import com.jalroto.yuejiankang.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.EvictProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface UserCache {

    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<List<User>>> loadUsers(Observable<List<User>> oUsers, DynamicKey userLastIdQueried, EvictProvider update);
}
