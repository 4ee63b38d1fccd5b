/*
 * Loads one page of users from the network through an RxCache provider, so repeat requests for a
 * page can be served from cache. Each page is keyed by lastIdQueried, and update set to true
 * evicts that key's entry first, which forces a fresh fetch.
 */
package com.jalroto.yuejiankang.mvp.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.mvp.contract.UserDataSource;
import com.jalroto.yuejiankang.mvp.model.api.cache.UserCache;
import com.jalroto.yuejiankang.mvp.model.api.service.UserApi;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;
import io.rx_cache2.EvictDynamicKey;

import java.util.List;

import timber.log.Timber;

public class UserModel extends BaseModel implements UserDataSource {

    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<User>> fetchUsers(int lastIdQueried, boolean update) {
        // Observable.just only wraps the request Observable, and flatMap hands it to loadUsers,
        // where RxCache subscribes to it only when the cache cannot answer. The page size is fixed
        // at 10.
        return Observable.just(mRepositoryManager.obtainRetrofitService(UserApi.class)
                .getUsers(lastIdQueried, 10))
                .flatMap(listObservable -> mRepositoryManager.obtainCacheService(UserCache.class)
                        .loadUsers(listObservable,
                                new DynamicKey(lastIdQueried),
                                new EvictDynamicKey(update))
                        .map(Reply::getData));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }
}
