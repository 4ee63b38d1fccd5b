/*
 * Stand-in for RxCache 1.8.x-2.x (io.rx_cache2.internal.RxCache): using(Class) returns a proxy for
 * a provider interface. Each provider method takes an Observable loader plus an optional
 * DynamicKey and EvictProvider/EvictDynamicKey, keeps a record per method and dynamic key in
 * memory and as JSON in the persistence directory, honours @LifeCache expiry and eviction, and
 * answers Observable<Reply<T>> (or Observable<T>).
 */
package io.rx_cache2.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

public final class RxCache {
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    /**
     * The persisted records have no size cap here. RxCache bounds its persistence layer and drops
     * records once that limit is passed.
     */
    private final Map<String, Record> memory = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private RxCache(File cacheDirectory, boolean useExpiredDataIfLoaderNotAvailable) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : provide(method, args == null ? new Object[0] : args));
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<?> loader = null;
        Object dynamicKey = "";
        EvictProvider evictProvider = null;
        for (Object arg : args) {
            if (arg instanceof Observable) loader = (Observable<?>) arg;
            else if (arg instanceof DynamicKey) dynamicKey = ((DynamicKey) arg).getDynamicKey();
            else if (arg instanceof EvictProvider) evictProvider = (EvictProvider) arg;
        }
        if (loader == null) throw new IllegalArgumentException(method.getName() + " needs an Observable loader argument");
        String provider = method.getName();
        String key = provider + "$" + dynamicKey;
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Type returned = argumentOf(method.getGenericReturnType());
        boolean reply = returned instanceof ParameterizedType && ((ParameterizedType) returned).getRawType() == Reply.class;
        Type dataType = reply ? argumentOf(returned) : returned;
        Observable<?> fetch = loader;
        EvictProvider evict = evictProvider;
        return Observable.defer(() -> {
            if (evict != null && evict.evict()) evict(evict instanceof EvictDynamicKey ? key : provider + "$");
            Record record = memory.get(key);
            if (record == null && (record = read(key, dataType)) != null) {
                memory.put(key, record);
            }
            if (record != null && !record.expired()) return Observable.just(answer(record.data, reply));
            Record stale = useExpiredDataIfLoaderNotAvailable ? record : null;
            if (record != null && stale == null) evict(key);
            // When there is no usable record, this passes on the loader's own error. RxCache
            // instead throws an RxCacheException that says the loader returned no data and the
            // cache had none, with the loader's error as its cause.
            return fetch.map(data -> {
                Record fresh = new Record(data, lifeMillis > 0 ? System.currentTimeMillis() + lifeMillis : 0);
                memory.put(key, fresh);
                write(key, fresh);
                return answer(data, reply);
            }).onErrorResumeNext((Throwable error) -> stale != null
                    ? Observable.just(answer(stale.data, reply))
                    : Observable.error(error));
        });
    }

    private static Object answer(Object data, boolean reply) {
        return reply ? new Reply<>(data) : data;
    }

    private static Type argumentOf(Type type) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    /** Drops the record with this key, or every record whose key starts with it when it ends in '$'. */
    private void evict(String keyOrPrefix) {
        boolean prefix = keyOrPrefix.endsWith("$");
        for (String key : memory.keySet()) {
            if (prefix ? key.startsWith(keyOrPrefix) : key.equals(keyOrPrefix)) memory.remove(key);
        }
        File[] files = cacheDirectory.listFiles();
        if (files == null) return;
        String name = fileName(keyOrPrefix);
        for (File file : files) {
            if (prefix ? file.getName().startsWith(name) : file.getName().equals(name)) file.delete();
        }
    }

    private static String fileName(String key) {
        return key.replaceAll("[^A-Za-z0-9._$-]", "_");
    }

    private Record read(String key, Type dataType) {
        File file = new File(cacheDirectory, fileName(key));
        if (!file.isFile()) return null;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            JsonElement data = json.get("data");
            return new Record(gson.fromJson(data, dataType), json.get("expiresAt").getAsLong());
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private void write(String key, Record record) {
        JsonObject json = new JsonObject();
        json.addProperty("expiresAt", record.expiresAt);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(cacheDirectory, fileName(key))), StandardCharsets.UTF_8)) {
            json.add("data", gson.toJsonTree(record.data));
            gson.toJson(json, out);
        } catch (Exception e) {
            // The memory layer still holds the record.
        }
    }

    private static final class Record {
        final Object data;
        final long expiresAt;

        Record(Object data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
        }
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache persistence(File cacheDirectory) {
            if (cacheDirectory == null) throw new IllegalArgumentException("cacheDirectory param can not be null");
            if (!cacheDirectory.isDirectory() && !cacheDirectory.mkdirs()) {
                throw new IllegalArgumentException("cacheDirectory param must exist and be writable: " + cacheDirectory);
            }
            return new RxCache(cacheDirectory, useExpiredDataIfLoaderNotAvailable);
        }
    }
}
