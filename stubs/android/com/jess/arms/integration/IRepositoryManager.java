/*
 * Stand-in for MVPArms (com.jess.arms.integration.IRepositoryManager): hands out Retrofit and
 * RxCache service proxies.
 */
package com.jess.arms.integration;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);
}
