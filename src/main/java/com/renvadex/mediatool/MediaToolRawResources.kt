package com.renvadex.mediatool

/**
 * Raw resource ids of the media tool screens, by the names the composables use.
 */
object MediaToolRawResources {
    const val mt_uploading = R.raw.mt_uploading
}
