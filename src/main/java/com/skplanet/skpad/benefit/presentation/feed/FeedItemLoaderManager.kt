/*
 * Keeps one process-wide instance that caches feed list loaders, CPS loaders, total-reward use
 * cases and repositories. All four maps are keyed by a serialized form of the FeedConfig. Each
 * getter builds its object on first request and reuses it afterwards. Loaders and use cases go
 * through the one repository cached for the same key, so configs with equal keys share feed data.
 * reset removes all four entries for a config, so the next getter call builds new ones.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.util.Base64
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.skplanet.skpad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.skplanet.skpad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.skplanet.skpad.benefit.presentation.feed.domain.CpsListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.FeedListItemLoader
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.skplanet.skpad.benefit.presentation.feed.domain.repository.FeedItemRepository
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/**
 *  FeedConfig 별로 Feed loader 와 repository 를 캐시해 제공하는 클래스
 */
class FeedItemLoaderManager(private val unitManager: UnitManager) {
    companion object {
        /**
         * Once created, the instance keeps its first UnitManager; any UnitManager passed to later
         * getInstance calls is ignored.
         */
        private var instance: FeedItemLoaderManager? = null
        fun getInstance(unitManager: UnitManager): FeedItemLoaderManager {
            return instance ?: run {
                FeedItemLoaderManager(unitManager).also {
                    instance = it
                }
            }
        }
    }
    /**
     * Plain mutable maps, each keyed by the string returned from makeCacheKey.
     */
    private val listLoaders = mutableMapOf<String, FeedListItemLoader>()
    private val cpsLoaders = mutableMapOf<String, CpsListItemLoader>()
    private val repositories = mutableMapOf<String, FeedItemRepository>()
    private val totalRewardUseCases = mutableMapOf<String, TotalRewardUseCase>()

    // config를 기반으로 unique key 를 생성 함.
    fun makeCacheKey(feedConfig: FeedConfig): String {
        // The key is the Base64 of the config's Java serialization, so distinct config objects
        // with equal serialized fields map to one key. If serialization throws, the key falls back
        // to the hashCode string.
        return try {
            ByteArrayOutputStream().use { baos ->
                ObjectOutputStream(baos).use { oos ->
                    oos.writeObject(feedConfig)
                    val byteArray = baos.toByteArray()
                    Base64.encodeToString(byteArray, Base64.DEFAULT)
                }
            }
        } catch (e: Exception) {
            feedConfig.hashCode().toString()
        }
    }

    /**
     * Loaders handed out before the reset keep the repository they were built with.
     */
    fun reset(feedConfig: FeedConfig) {
        val cacheKey = makeCacheKey(feedConfig)
        listLoaders.remove(cacheKey)
        cpsLoaders.remove(cacheKey)
        repositories.remove(cacheKey)
        totalRewardUseCases.remove(cacheKey)
    }

    fun getFeedListItemLoader(feedConfig: FeedConfig): FeedListItemLoader {
        val cacheKey = makeCacheKey(feedConfig)
        return listLoaders[cacheKey] ?: run {
            // The repository comes from the same key, so the list loader and CPS loader for one
            // config wrap the same repository until a reset.
            FeedListItemLoader(getFeedItemRepository(feedConfig)).also {
                listLoaders[cacheKey] = it
            }
        }
    }

    fun getFeedCpsListItemLoader(feedConfig: FeedConfig): CpsListItemLoader {
        val cacheKey = makeCacheKey(feedConfig)
        return cpsLoaders[cacheKey] ?: run {
            CpsListItemLoader(getFeedItemRepository(feedConfig)).also {
                cpsLoaders[cacheKey] = it
            }
        }
    }

    fun getTotalRewardUseCase(feedConfig: FeedConfig): TotalRewardUseCase {
        val cacheKey = makeCacheKey(feedConfig)
        return totalRewardUseCases[cacheKey] ?: run {
            // The repository is looked up on each loadRepository call rather than at construction,
            // so after reset that call gets the new repository.
            TotalRewardUseCase(object : TotalRewardUseCase.FeedItemRepositoryLoader {
                override fun loadRepository(): FeedItemRepository {
                    return getFeedItemRepository(feedConfig)
                }
            }).also {
                totalRewardUseCases[cacheKey] = it
            }
        }
    }

    fun getFeedItemRepository(feedConfig: FeedConfig): FeedItemRepository {
        val cacheKey = makeCacheKey(feedConfig)
        return repositories[cacheKey] ?: run {
            // Each new repository gets its own cache data source and a remote source bound to this
            // config and the UnitManager.
            FeedItemRepositoryImpl(
                cacheDataSource = CacheFeedItemDataSource(),
                remoteDataSource = RemoteFeedItemDataSource(feedConfig, unitManager)
            ).also {
                repositories[cacheKey] = it
            }
        }
    }
}
