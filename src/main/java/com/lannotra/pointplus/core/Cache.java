package com.lannotra.pointplus.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache for downloaded content.
 */
class Cache
{
	private static final int DISK_CACHE_VERSION = 1;
	private static DiskLruCache sCache;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	static void initialize()
	{
		try
		{
			Application application = ManagerImpl.getApplication();
			Settings settings = Settings.getInstance();
			File fileDir = application.getFilesDir();
			StatFs stat = new StatFs(fileDir.getPath());
			File cacheDir = new File(fileDir.getPath() + File.separator + settings.cache_dir);
			long free, total;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				total = stat.getTotalBytes();
				free = stat.getAvailableBytes();
			}
			else
			{
				total = (long)stat.getBlockSize() * (long)stat.getBlockCount();
				free = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
			}

			// open the cache with the total capacity to measure its current size

			Log.xv("cacheDir capacity " + total);
			Log.xv("cacheDir free " + free);
			// Opened with the whole volume as the limit only to read the current size without
			// evicting anything.
			sCache = DiskLruCache.open(cacheDir, DISK_CACHE_VERSION, 1, total);
			long size = sCache.size();
			sCache.close();

			// the space already used by the cache counts as free

			Log.xv("cacheDir used " + size);
			// For example, 500 MB free and 50 MB cached counts as 550 MB free.
			free += size;
			// Upper fraction of free space, but at least cache_base, then clamped to the lower
			// fraction of free space. With lower 0.1, upper 0.05, base 10 MB and 550 MB free, the
			// result is min(55, max(10, 27.5)) = 27.5 MB.
			long max_size = (long)Math.ceil(Math.min(free * settings.cache_lower_bound,
					Math.max(settings.cache_base, free * settings.cache_upper_bound)));
			// 1024*1024*100 is 104857600 bytes.
			max_size = Math.min(max_size, 1024*1024*100);

			// reopen the cache with the computed size, capped at 100 megabytes

			sCache = DiskLruCache.open(cacheDir, DISK_CACHE_VERSION, 1, max_size);
			Log.xv("cache maxSize " + max_size);
		}
		catch(Exception e)
		{
			Log.xv("cache initialition failed", e);
			sCache = null;
		}
	}

	/**
	 * Load the HTTP contents into the cache
	 * @param uri
	 * @param connectTimeoutMillis
	 * @param readTimeoutMillis
	 * @param forcedUpdate - Ignore the cache, and download the resource
	 * @param stripQuery - key the cache by scheme, host and path only
	 * @return
	 * @throws IOException
	 * @throws Task.Retry
	 */
	static InputStream openUri(Uri uri, int connectTimeoutMillis, int readTimeoutMillis,
			boolean forcedUpdate, boolean stripQuery)
		throws IOException, Task.Retry
	{
		Log.xv("Opening " + uri);
		InputStream input;

		// Without a cache, every request goes straight to the network.
		if (sCache == null)
		{
			return Utils.openUri(uri, connectTimeoutMillis, readTimeoutMillis);
		}

		// All cache access, including the whole download, holds this lock, so concurrent opens
		// wait for each other.
		synchronized(sCache)
		{
			// determine the correct url cache key

			String url;

			if (stripQuery)
			{
				// Query, port and fragment are dropped, so URIs that differ only in query share
				// one entry. has and openCachedUri key on the full URI, so they find such an entry
				// only when the URI has no query.
				url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
			}
			else
			{
				url = uri.toString();
			}

			String key = Utils.sha1Digest(url);
			DiskLruCache.Snapshot snapshot;

			if (!forcedUpdate)
			{
				try
				{
					snapshot = sCache.get(key);

					if (snapshot != null)
					{
						input = snapshot.getInputStream(0);
						return input;
					}
				}
				catch (IOException e)
				{
					Log.xv("", e);
					// A failed cache read bypasses the cache for this request.
					return Utils.openUri(uri, connectTimeoutMillis, readTimeoutMillis);
				}
			}

			long network_start = System.currentTimeMillis();
			long throughputBytes = 0;

			// download the resource and copy it into the cache
			input = Utils.openUri(uri, connectTimeoutMillis, readTimeoutMillis);

			try
			{
				DiskLruCache.Editor editor = sCache.edit(key);

				// DiskLruCache returns null while another editor is open on the same key.
				if (editor == null)
				{
					// entry is being edited elsewhere, serve the network stream directly
					Log.xv("caching canceled: " + uri);
					return input;
				}

				OutputStream out = null;

				try
				{
					out = new BufferedOutputStream(editor.newOutputStream(0),  8*1024);

					byte[] buffer = new byte[1024];
					int length;

					// Copies until read returns 0 or -1.
					while ((length = input.read(buffer)) > 0)
					{
						out.write(buffer, 0, length);
						throughputBytes += length;
					}

					out.close();
					editor.commit();
					sCache.flush();
					input.close();

					long network_done = System.currentTimeMillis();
					long mark_timestamp = network_done - network_start;

					// Only downloads that could have been served from the cache are logged.
					if (!forcedUpdate)
					{
						ManagerImpl.getInstance().logDownload(network_start, mark_timestamp, throughputBytes, uri);
					}
				}
				catch(Exception e)
				{
					Log.xv("cache write error", e);
					editor.abort();
					// Rethrown so the outer handler closes the network stream and downloads again
					// without caching.
					throw e;
				}
			}
			catch(Exception e)
			{
				// caching failed, fall back to a fresh network stream
				input.close();
				return Utils.openUri(uri, connectTimeoutMillis, readTimeoutMillis);
			}

			// The network stream is consumed at this point, so the caller reads the fresh entry
			// from the cache.
			snapshot = sCache.get(key);

			if (snapshot != null)
			{
				input = snapshot.getInputStream(0);
			}
			else
			{
				// A committed entry that cannot be read back fails the whole open.
				throw new IOException();
			}
		}

		return input;
	}

	/**
	 * has - determine whether the cache has an item by the url key
	 * @param uri
	 * @return
	 */
	static boolean has(Uri uri)
	{
		if(sCache == null)
			return false;

		synchronized(sCache)
		{
			String key = Utils.sha1Digest(uri.toString());
			return sCache.has(key);
		}
	}

	/**
	 * isEnabled - check whether the cache works
	 * @return
	 */
	static boolean isEnabled()
	{
		return sCache != null;
	}

	/**
	 * openCachedUri - opens an content cached uri
	 * @param uri
	 * @return
	 */
	static InputStream openCachedUri(Uri uri)
	{
		try
		{
			if (sCache != null)
			{
				String key = Utils.sha1Digest(uri.toString());
				DiskLruCache.Snapshot snapshot = sCache.get(key);

				if (snapshot != null)
				{
					return snapshot.getInputStream(0);
				}
				else
				{
					return null;
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is reported as not cached.
			return null;
		}

		return null;
	}

	/**
     * Get the best practices cache dir.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static java.io.File getCacheDir(Context context)
    {
    	boolean storageAvailable = false;

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    	{
    		if (storageAvailable && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
    		{
    			int res = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        	    storageAvailable = (res == PackageManager.PERMISSION_GRANTED);

        	    Log.xv("WRITE_EXTERNAL_STORAGE not granted");
    		}

    		if (storageAvailable)
    		{
    			File externalCacheDir = context.getExternalCacheDir();

    			if (externalCacheDir == null)
    			{
    				storageAvailable = false;
    			}
    			else
    			{
    				StatFs stat;

    				try
    				{
    					stat = new StatFs(externalCacheDir.getPath());
    				}
    				catch (Exception e)
    				{
    					// externalCacheDir may be invalid, use the internal cache
    					storageAvailable = false;
    					Log.xv("", e);
    				}
    			}
    		}
    	}

    	Log.xv("use " + (storageAvailable ? "external" : "internal") + " storage");
    	return storageAvailable ? context.getExternalCacheDir() : context.getCacheDir();
    }
}
