/*
 * Declares an empty abstract AsyncTask subclass, with raw types and no members.
 */
package com.cysanix.abtest;

import android.os.AsyncTask;

public abstract class AbTestAsyncTask extends AsyncTask {
}
