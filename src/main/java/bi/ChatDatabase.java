package bi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skplanet.ec2sdk.util.AppContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat SDK's local database. It keeps the search keywords typed in the chat's search keypad
 * (the recent ones come back newest first as "keyword MM.dd", the day of the last search) and the
 * seller's saved answers (favorite_answer, see manager.FavoriteAnswerManager).
 */
public class ChatDatabase extends SQLiteOpenHelper {
    private static final int MAX_RECENT_SEARCHES = 10;
    private static ChatDatabase instance;

    private ChatDatabase(Context context) {
        super(context, "talkplus.db", null, 1);
    }

    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public static ChatDatabase getInstance() {
        return getInstance(AppContext.getContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent_search (keyword TEXT PRIMARY KEY, search_time INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE favorite_answer (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveSearch(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("search_time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("recent_search", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<String> getRecentSearches() {
        List<String> searches = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("MM.dd", Locale.getDefault());
        Cursor cursor = getReadableDatabase().query("recent_search", new String[]{"keyword", "search_time"},
                null, null, null, null, "search_time DESC", String.valueOf(MAX_RECENT_SEARCHES));
        try {
            while (cursor.moveToNext()) {
                searches.add(cursor.getString(0) + " " + day.format(new Date(cursor.getLong(1))));
            }
        } finally {
            cursor.close();
        }
        return searches;
    }
}
